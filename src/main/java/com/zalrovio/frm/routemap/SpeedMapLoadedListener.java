/*
 * After the speed map loads, zooms it through the activity's static helper to fit the loaded
 * points; an empty point list leaves the view as it is.
 */
package com.zalrovio.frm.routemap;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;

/**
 * 速度图地图加载事件监听器
 * 
 */
final class SpeedMapLoadedListener implements OnMapLoadedCallback {
	final RouteMapSpeedActivity activity;

	SpeedMapLoadedListener(RouteMapSpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		if (this.activity.points.size() > 0) {
			RouteMapSpeedActivity.zoomToPoints(this.activity, this.activity.points);
		}
	}

}
