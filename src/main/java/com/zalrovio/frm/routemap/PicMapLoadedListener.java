/*
 * Once the map has finished loading, zooms it to fit the route points; with no points the map
 * keeps its current view.
 */
package com.zalrovio.frm.routemap;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;

/**
 * 图片定位地图加载事件监听器
 * 
 */
final class PicMapLoadedListener implements OnMapLoadedCallback {
	final RouteMapPicActivity activity;

	PicMapLoadedListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		if (this.activity.routePoints.size() > 0) {
			this.activity.zoomToPoints(this.activity.routePoints);
		}
	}

}
