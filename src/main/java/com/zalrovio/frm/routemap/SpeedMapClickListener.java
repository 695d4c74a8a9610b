/*
 * Opens the speed and altitude map screen for the current route, passing the picture activity's
 * route id as the "routeid" extra.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;

/**
 * 打开车速高度图点击监听器
 * 
 */
final class SpeedMapClickListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	SpeedMapClickListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, RouteMapSpeedActivity.class);
		intent.putExtra("routeid", activity.routeId);
		activity.startActivity(intent);
	}
}
