// Stands in for the navigation SDK's RoutePlanNode (not served by Maven Central): one point of a
// route (place, where it came from, name, description).
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RoutePlanNode {
	public GeoPoint mGeoPoint;
	public int mFrom;
	public String mName;
	public String mDescription;

	public RoutePlanNode() {
	}

	public RoutePlanNode(GeoPoint geoPoint, int from, String name, String description) {
		mGeoPoint = geoPoint;
		mFrom = from;
		mName = name;
		mDescription = description;
	}

	public void setFrom(int from) {
		mFrom = from;
	}

	public boolean isNodeSettedData() {
		return mGeoPoint != null && mGeoPoint.isValid();
	}
}
