package com.zalrovio.frm.map;

import com.zalrovio.entity.Location;

import java.util.List;

/**
 * Distances and headings between fixes and cameras, for the camera warnings.
 */
public final class GeoUtil {

	private static final DistanceCalculator calculator = new DistanceCalculator();

	/** The circle last searched for cameras: center, radius in meters and heading. */
	public static double searchLon;
	public static double searchLat;
	public static double searchRadius;
	public static double searchHeading;

	public static double distanceBetween(Location from, Location to) {
		return calculator.getDistance(from.getLat(), from.getLon(), to.getLat(), to.getLon());
	}

	/** Compass heading from one point to the other, 0 to 360 degrees, 0 being north. */
	public static double bearingBetween(Location from, Location to) {
		double lat1 = Math.toRadians(from.getLat());
		double lat2 = Math.toRadians(to.getLat());
		double dLon = Math.toRadians(to.getLon() - from.getLon());
		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	/**
	 * Heading of the track through the fixes, the mean of the headings between following
	 * fixes; -1 when the fixes never moved.
	 */
	public static double averageHeading(List<Location> locations) {
		double x = 0;
		double y = 0;
		for (int i = 1; i < locations.size(); i++) {
			Location from = locations.get(i - 1);
			Location to = locations.get(i);
			if (!from.equals(to)) {
				double heading = Math.toRadians(bearingBetween(from, to));
				x += Math.cos(heading);
				y += Math.sin(heading);
			}
		}
		if (x == 0 && y == 0) {
			return -1.0d;
		}
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	/**
	 * Largest angle between the heading and a camera's bearing that still counts as ahead:
	 * wide near the camera, narrowing with distance, never under 15 degrees.
	 */
	public static double angleThreshold(double distance) {
		return Math.max(15, Math.toDegrees(Math.atan(100 / distance)));
	}

	public static void setSearchArea(double lon, double lat, double radius, double heading) {
		searchLon = lon;
		searchLat = lat;
		searchRadius = radius;
		searchHeading = heading;
	}
}
