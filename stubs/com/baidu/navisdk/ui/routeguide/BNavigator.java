// Stands in for the navigation SDK's BNavigator (not served by Maven Central): the guidance page's
// controller; zoom limits come from the map controller stand-in, and orienting to the car needs
// the engine, which is not rebuilt.
package com.baidu.navisdk.ui.routeguide;

import android.content.Context;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;

public class BNavigator {
	public static final int TIME1200MS = 1200;
	public static final int MAP_ZOOM_DELAY = 500;
	private static BNavigator sInstance;

	public static synchronized BNavigator getInstance() {
		if (sInstance == null) {
			sInstance = new BNavigator();
		}
		return sInstance;
	}

	public void orientLoc(boolean animate) {
	}

	public void updateCompassLocation(Context context) {
		RGViewController.getInstance().updateCompassLocation(context);
	}

	public boolean isUseGesture() {
		return true;
	}

	public boolean isCanZoomIn() {
		return BNMapController.getInstance().getZoomLevel() < 19;
	}

	public boolean isCanZoomOut() {
		return BNMapController.getInstance().getZoomLevel() > 3;
	}
}
