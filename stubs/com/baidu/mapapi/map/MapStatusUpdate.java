// Stands in for the Baidu map SDK's MapStatusUpdate (not served by Maven Central): a change of
// centre and/or zoom, or a box to fit into the view, applied by BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	MapStatus apply(MapStatus current, int width, int height) {
		if (bounds != null) {
			LatLng ne = bounds.northeast, sw = bounds.southwest;
			double dx = Projection.worldX(ne.longitude, 0) - Projection.worldX(sw.longitude, 0);
			double dy = Projection.worldY(sw.latitude, 0) - Projection.worldY(ne.latitude, 0);
			float fit = (float) (Math.log(Math.min(width / dx, height / dy)) / Math.log(2));
			return new MapStatus(new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2), clamp(fit));
		}
		return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : clamp(zoom));
	}

	private static float clamp(float zoom) {
		return Math.max(3f, Math.min(21f, zoom));
	}
}
