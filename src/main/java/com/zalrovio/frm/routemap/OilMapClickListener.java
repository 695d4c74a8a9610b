/*
 * Opens the oil consumption map screen for the current route, passing the picture activity's route
 * id as the "routeid" extra; no result is expected.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;

/**
 * 打开油耗图点击监听器
 * 
 */
final class OilMapClickListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	OilMapClickListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, RouteMapOilActivity.class);
		intent.putExtra("routeid", activity.routeId);
		activity.startActivity(intent);
	}
}
