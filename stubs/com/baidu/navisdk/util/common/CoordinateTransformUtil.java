// Stands in for the navigation SDK's CoordinateTransformUtil (not served by Maven Central):
// longitude and latitude to map units by the spherical Mercator projection, as "MCx" and "MCy".
package com.baidu.navisdk.util.common;

import android.os.Bundle;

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
}
