package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.util.logic.RoutePlanUtil;

/**
 * 比例尺：19级为5米，每缩小一级长度加倍
 */
public class RGScaleLevelView {
	private final TextView mScaleTV;

	public RGScaleLevelView(Context context, View view) {
		mScaleTV = new TextView(context);
		if (view instanceof ViewGroup) {
			((ViewGroup) view).addView(mScaleTV);
		}
		update();
	}

	public void show() {
		mScaleTV.setVisibility(View.VISIBLE);
		update();
	}

	public void update() {
		int level = Math.max(3, Math.min(19, NMapControlProxy.getInstance().getZoomLevel()));
		StringBuffer sb = new StringBuffer();
		RoutePlanUtil.formatDistance(5 << (19 - level), RoutePlanUtil.UnitLangEnum.ZH, sb);
		mScaleTV.setText(sb.toString());
	}

	public void onUpdateStyle(boolean isDayStyle) {
		mScaleTV.setTextColor(isDayStyle ? 0xFF333333 : 0xFFB2BDC1);
	}
}
