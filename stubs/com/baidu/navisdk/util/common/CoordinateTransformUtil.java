// Stands in for the navigation SDK's CoordinateTransformUtil (not served by Maven Central):
// longitude and latitude to map units by the spherical Mercator projection, as "MCx" and "MCy";
// the map SDK's BD-09 coordinates back to GCJ-02 (the published offset formula), as a GeoPoint.
package com.baidu.navisdk.util.common;

import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class CoordinateTransformUtil {
	private static final double HALF_WORLD = 20037508.34;

	public static Bundle LL2MC(double longitude, double latitude) {
		double x = longitude * HALF_WORLD / 180;
		double y = Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / (Math.PI / 180) * HALF_WORLD / 180;
		Bundle bundle = new Bundle();
		bundle.putInt("MCx", (int) x);
		bundle.putInt("MCy", (int) y);
		return bundle;
	}

	public static GeoPoint transferBD09ToGCJ02(double longitude, double latitude) {
		double x = longitude - 0.0065, y = latitude - 0.006, k = Math.PI * 3000 / 180;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
		return new GeoPoint((int) Math.round(z * Math.cos(theta) * 1e5), (int) Math.round(z * Math.sin(theta) * 1e5));
	}
}
