// Stands in for the Baidu map SDK's CoordinateConverter (not served by Maven Central): turns a GPS
// (WGS-84) point into the map's BD-09 coordinates with the published GCJ-02 offset and BD-09
// formulas (inside China's box only, as GCJ-02 is defined).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	public enum CoordType {
		GPS
	}

	private CoordType from;
	private LatLng coord;

	public CoordinateConverter from(CoordType from) {
		this.from = from;
		return this;
	}

	public CoordinateConverter coord(LatLng coord) {
		this.coord = coord;
		return this;
	}

	public LatLng convert() {
		if (from == null || coord == null) {
			return null;
		}
		double lat = coord.latitude, lon = coord.longitude;
		if (lon > 72.004 && lon < 137.8347 && lat > 0.8293 && lat < 55.8271) {
			// WGS-84 -> GCJ-02
			double a = 6378245.0, ee = 0.00669342162296594323, x = lon - 105.0, y = lat - 35.0;
			double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave(x, y, 160.0, 320.0);
			double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave(x, x, 150.0, 300.0);
			double rad = Math.toRadians(lat), magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sqrtMagic = Math.sqrt(magic);
			lat += dLat * 180.0 / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
			lon += dLon * 180.0 / (a / sqrtMagic * Math.cos(rad) * Math.PI);
		}
		// GCJ-02 -> BD-09
		double xPi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
		double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	private static double wave(double x, double s, double k12, double k30) {
		return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(s * Math.PI) + 40.0 * Math.sin(s / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (k12 * Math.sin(s / 12.0 * Math.PI) + k30 * Math.sin(s / 30.0 * Math.PI)) * 2.0 / 3.0;
	}
}
