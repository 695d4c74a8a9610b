// Stands in for the navigation SDK's NaviDataEngine (not served by Maven Central): the registry of
// the SDK's data models by name ("RoutePlanModel", "PoiSearchModel").
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
	private static NaviDataEngine sInstance;
	private final Map<String, Object> mModels = new HashMap<String, Object>();

	private NaviDataEngine() {
		mModels.put("RoutePlanModel", new RoutePlanModel());
		mModels.put("PoiSearchModel", new PoiSearchModel());
	}

	public static synchronized NaviDataEngine getInstance() {
		if (sInstance == null) {
			sInstance = new NaviDataEngine();
		}
		return sInstance;
	}

	public Object getModel(String name) {
		return mModels.get(name);
	}
}
