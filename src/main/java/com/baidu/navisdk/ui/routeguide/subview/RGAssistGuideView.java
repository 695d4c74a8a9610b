package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.util.logic.RoutePlanUtil;

/**
 * 辅助引导提示（前方提醒的距离）；更新类型3表示该提示消失。点击提示为主辅路切换。
 */
public class RGAssistGuideView extends RGBaseView {

	public interface IMainAuxiliaryClickListener {
		void onMainAuxiliaryClick();
	}

	private TextView mAssistTV;
	private IMainAuxiliaryClickListener mMainAuxiliaryClickListener;

	public RGAssistGuideView(Context context, ViewGroup parent, ISubViewListener listener) {
		mSubViewListener = listener;
		mAssistTV = new TextView(context);
		mAssistTV.setVisibility(View.GONE);
		mAssistTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMainAuxiliaryClickListener != null) {
					mMainAuxiliaryClickListener.onMainAuxiliaryClick();
				}
			}
		});
		parent.addView(mAssistTV);
	}

	public void setMainAuxiliaryClickListener(IMainAuxiliaryClickListener listener) {
		mMainAuxiliaryClickListener = listener;
	}

	@Override
	public void updateData(Bundle bundle) {
		if (bundle.getInt("updatetype") == 3) {
			clear();
			return;
		}
		StringBuffer sb = new StringBuffer();
		RoutePlanUtil.formatDistance(bundle.getInt("assist_value"), RoutePlanUtil.UnitLangEnum.ZH, sb);
		mAssistTV.setText(sb.toString());
		show();
	}

	public void clear() {
		mAssistTV.setText("");
		hide();
	}

	public void onOrientationChanged(Configuration newConfig) {
		mAssistTV.requestLayout();
	}

	@Override
	protected void onShow() {
		mAssistTV.setVisibility(View.VISIBLE);
		super.onShow();
	}

	@Override
	protected void onHide() {
		mAssistTV.setVisibility(View.GONE);
		super.onHide();
	}
}
