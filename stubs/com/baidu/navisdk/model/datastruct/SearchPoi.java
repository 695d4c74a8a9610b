// Stands in for the navigation SDK's SearchPoi (not served by Maven Central): a found place.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
	public String mName;
	public GeoPoint mViewPoint = new GeoPoint();
}
