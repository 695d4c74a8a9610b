// Stands in for the Baidu map SDK demo's DrivingRouteOverlay (not served by Maven Central): draws a
// route line with a marker at each end, and fits the map to it.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

public class DrivingRouteOverlay {
	private final BaiduMap map;
	private DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	public void addToMap() {
		if (line == null) {
			return;
		}
		LatLng start = line.getStarting().getLocation(), end = line.getTerminal().getLocation();
		map.addOverlay(new PolylineOptions().width(10).color(0xAA3A7BD5).points(Arrays.asList(start, end)));
		map.addOverlay(new MarkerOptions().position(start).zIndex(10));
		map.addOverlay(new MarkerOptions().position(end).zIndex(10));
	}

	public void zoomToSpan() {
		if (line == null) {
			return;
		}
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
				.include(line.getStarting().getLocation()).include(line.getTerminal().getLocation()).build()));
	}
}
