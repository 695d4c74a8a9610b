package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.util.logic.RoutePlanUtil;

/**
 * 简单引导视图：下一路口信息（距离、路名、转向图标）、路线剩余信息和卫星数
 */
public class RGSimpleGuideView extends RGBaseView {
	private ViewGroup mViewGroup;
	private LinearLayout mLayout;
	private TextView mTurnInfoTV;
	private TextView mRouteInfoTV;
	private TextView mSatelliteTV;

	public RGSimpleGuideView(Activity activity, ViewGroup parent, ISubViewListener listener) {
		mSubViewListener = listener;
		mViewGroup = parent;
		mLayout = new LinearLayout(activity);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mTurnInfoTV = new TextView(activity);
		mRouteInfoTV = new TextView(activity);
		mSatelliteTV = new TextView(activity);
		mLayout.addView(mTurnInfoTV);
		mLayout.addView(mRouteInfoTV);
		mLayout.addView(mSatelliteTV);
		mViewGroup.addView(mLayout);
	}

	private static String distance(int meters) {
		StringBuffer sb = new StringBuffer();
		RoutePlanUtil.formatDistance(meters, RoutePlanUtil.UnitLangEnum.ZH, sb);
		return sb.toString();
	}

	public void updateSimpleGuide(Bundle bundle) {
		String road = bundle.getString("road_name");
		mTurnInfoTV.setText(distance(bundle.getInt("remain_dist")) + (road == null ? "" : " " + road));
		mTurnInfoTV.setCompoundDrawablesWithIntrinsicBounds(bundle.getInt("resid"), 0, 0, 0);
		if (bundle.containsKey("total_dist")) {
			mRouteInfoTV.setText("\u5168\u7a0b " + distance(bundle.getInt("total_dist")));
		}
	}

	@Override
	public void updateData(Bundle bundle) {
		updateSimpleGuide(bundle);
	}

	public void updateSatelliteNum(int num) {
		mSatelliteTV.setText("GPS " + num);
	}

	public void showTurnInfo() {
		mTurnInfoTV.setVisibility(View.VISIBLE);
	}

	public void hideTurnInfo() {
		mTurnInfoTV.setVisibility(View.GONE);
	}

	public void showRouteInfo() {
		mRouteInfoTV.setVisibility(View.VISIBLE);
	}

	public void hideRouteInfo() {
		mRouteInfoTV.setVisibility(View.GONE);
	}

	public void updateLayoutParams() {
		mLayout.requestLayout();
	}

	public void onUpdateStyle(boolean isDayStyle) {
		int color = isDayStyle ? 0xFF333333 : 0xFFB2BDC1;
		mTurnInfoTV.setTextColor(color);
		mRouteInfoTV.setTextColor(color);
		mSatelliteTV.setTextColor(color);
	}

	@Override
	protected void onShow() {
		mLayout.setVisibility(View.VISIBLE);
		super.onShow();
	}

	@Override
	protected void onHide() {
		mLayout.setVisibility(View.GONE);
		super.onHide();
	}

	@Override
	public void destory() {
		mViewGroup.removeView(mLayout);
	}
}
