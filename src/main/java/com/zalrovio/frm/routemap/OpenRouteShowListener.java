/*
 * Opens the route show screen for the current user and route; the "name" extra carries the calling
 * activity's class name so that screen can tell where it was opened from.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;

/**
 * 打开自驾路线图点击监听器
 * 
 */
final class OpenRouteShowListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	OpenRouteShowListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("userid", activity.getUserId());
		intent.putExtra("routeid", activity.routeId);
		intent.putExtra("name", "RouteMapPicActivity");
		intent.setClass(activity, RouteShowActivity.class);
		activity.startActivity(intent);
	}
}
