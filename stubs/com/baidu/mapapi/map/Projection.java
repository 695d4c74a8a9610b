// Stands in for the Baidu map SDK's Projection (not served by Maven Central): Web-Mercator
// conversion between map points and view pixels (256-pixel world at zoom 0, centre of the view
// on the status target); OpenGL locations are pixels from the centre, y pointing up.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final MapStatus status;
	private final int width, height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	static double worldX(double longitude, float zoom) {
		return (longitude + 180.0) / 360.0 * 256.0 * Math.pow(2, zoom);
	}

	static double worldY(double latitude, float zoom) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0 * Math.pow(2, zoom);
	}

	public Point toScreenLocation(LatLng point) {
		PointF p = toOpenGLLocation(point, status);
		return new Point((int) Math.round(width / 2.0 + p.x), (int) Math.round(height / 2.0 - p.y));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = 256.0 * Math.pow(2, status.zoom);
		double x = worldX(status.target.longitude, status.zoom) + point.x - width / 2.0;
		double y = worldY(status.target.latitude, status.zoom) + point.y - height / 2.0;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale)))), x / scale * 360.0 - 180.0);
	}

	public PointF toOpenGLLocation(LatLng point, MapStatus status) {
		return new PointF((float) (worldX(point.longitude, status.zoom) - worldX(status.target.longitude, status.zoom)),
				(float) (worldY(status.target.latitude, status.zoom) - worldY(point.latitude, status.zoom)));
	}
}
