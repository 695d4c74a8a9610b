// Stands in for the navigation SDK's SearchCircle (not served by Maven Central): a search area by
// centre and radius in metres.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchCircle {
	public GeoPoint mCenter;
	public int mRadius;

	public SearchCircle(GeoPoint center, int radius) {
		mCenter = center;
		mRadius = radius;
	}

	@Override
	public String toString() {
		return mCenter + " r=" + mRadius;
	}
}
