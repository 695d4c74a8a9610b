package com.zalrovio.frm.map;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 地图加载完成：画出已有的路线和起终点
 */
final class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
	final MapResultActivity activity;

	MapLoadedCallback(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		if (activity.routeId == null) {
			activity.drawRoute();
			activity.addStartEndMarkers();
		}
	}
}
