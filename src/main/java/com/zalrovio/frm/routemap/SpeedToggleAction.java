/*
 * Toggles the speed map's content and points areas together: when the content area is visible both
 * are hidden, and when it is gone both are shown.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.view.View;

import com.zalrovio.frm.help.ActionHandler;

/**
 * 隐藏/恢复速度图区域事件处理
 * 
 */
final class SpeedToggleAction extends ActionHandler {
	final RouteMapSpeedActivity activity;

	SpeedToggleAction(RouteMapSpeedActivity activity, Context context,
			String action) {
		super(context, action);
		this.activity = activity;
	}

	@Override
	public void onProceed() {
		if (this.activity.contentLayout.getVisibility() == View.VISIBLE) {
			this.activity.contentLayout.setVisibility(View.GONE);
			this.activity.pointsLayout.setVisibility(View.GONE);
		} else if (this.activity.contentLayout.getVisibility() == View.GONE) {
			this.activity.contentLayout.setVisibility(View.VISIBLE);
			this.activity.pointsLayout.setVisibility(View.VISIBLE);
		}
	}

}
