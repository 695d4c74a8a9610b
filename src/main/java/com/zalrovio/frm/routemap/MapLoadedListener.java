/*
 * When the map finishes loading, zooms the activity's map to its stored points, and does nothing
 * if the point list is empty.
 */
package com.zalrovio.frm.routemap;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;

final class MapLoadedListener implements OnMapLoadedCallback {
	final RouteMapOilActivity activity;
	
	MapLoadedListener(RouteMapOilActivity activity){
		this.activity=activity;
	}

	/**
	 * 地图加载完成时绘制已有的点
	 */
	@Override
	public final void onMapLoaded() {
		if (activity.points.size() > 0) {
			RouteMapOilActivity.zoomToPoints(activity, activity.points);
		}
	}
	
}
