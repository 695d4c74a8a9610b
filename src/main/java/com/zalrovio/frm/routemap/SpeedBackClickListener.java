/*
 * Click listener that sends every click to the speed map activity's back handling, as if back were
 * pressed.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 返回上一层点击监听事件
 * 
 */
final class SpeedBackClickListener implements View.OnClickListener {
	final RouteMapSpeedActivity activity;

	SpeedBackClickListener(RouteMapSpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}

}
