// Stands in for the navigation SDK's BNRouteGuider (not served by Maven Central): the native
// guidance engine is not rebuilt, so its commands do nothing and it has no car position.
package com.baidu.navisdk.comapi.routeguide;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNRouteGuider {
	private static BNRouteGuider sInstance;

	public static synchronized BNRouteGuider getInstance() {
		if (sInstance == null) {
			sInstance = new BNRouteGuider();
		}
		return sInstance;
	}

	public void startRouteGuide() {
	}

	public void pauseRouteGuide() {
	}

	public void resumeRouteGuide() {
	}

	public void refreshRoute() {
	}

	public void setLocateMode(int mode) {
	}

	public void setCarLogoPosition(int x, int y) {
	}

	public void setGuidanceSpeed(int speed) {
	}

	public GeoPoint getCarGeoPoint() {
		return new GeoPoint();
	}
}
