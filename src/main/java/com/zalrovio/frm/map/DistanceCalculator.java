package com.zalrovio.frm.map;

/**
 * Distance in meters between two nearby points given in degrees, measured on a flat
 * projection around the first point; good for the short steps between track points.
 */
public final class DistanceCalculator {

	private static final double EARTH_RADIUS = 6370693.5;

	public double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double dLng = Math.toRadians(lng1 - lng2);
		if (dLng > Math.PI) {
			dLng -= 2 * Math.PI;
		} else if (dLng < -Math.PI) {
			dLng += 2 * Math.PI;
		}
		double dx = EARTH_RADIUS * Math.cos(Math.toRadians(lat1)) * dLng;
		double dy = EARTH_RADIUS * Math.toRadians(lat1 - lat2);
		return Math.sqrt(dx * dx + dy * dy);
	}
}
