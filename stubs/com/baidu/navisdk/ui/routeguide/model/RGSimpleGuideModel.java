// Stands in for the navigation SDK's RGSimpleGuideModel (not served by Maven Central): builds the
// simple-guide Bundle (update type, distances, road name, turn type) the guide views show.
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class RGSimpleGuideModel {
	public static Bundle sSimpleGuideBundle = new Bundle();
	private static RGSimpleGuideModel sInstance;

	public static synchronized RGSimpleGuideModel getInstance() {
		if (sInstance == null) {
			sInstance = new RGSimpleGuideModel();
		}
		return sInstance;
	}

	public Bundle getData(int updateType, int remainDist, int startDist) {
		Bundle bundle = new Bundle(sSimpleGuideBundle);
		bundle.putInt("updatetype", updateType);
		bundle.putInt("remain_dist", remainDist);
		bundle.putInt("start_dist", startDist);
		return bundle;
	}

	public Bundle getDataFromRouteResult(int turnType, int remainDist, String roadName, int totalDist,
			int startDist) {
		Bundle bundle = getData(1, remainDist, startDist);
		bundle.putInt("turn_type", turnType);
		bundle.putString("road_name", roadName);
		bundle.putInt("total_dist", totalDist);
		return bundle;
	}
}
