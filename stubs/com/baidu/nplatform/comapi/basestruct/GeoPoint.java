// Stands in for the navigation SDK's GeoPoint (not served by Maven Central): a longitude and
// latitude pair kept as whole numbers (degrees times 1e5, as the bundled code divides them); the
// 0,0 point of a new GeoPoint counts as not set.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	private int mLongitudeE6;
	private int mLatitudeE6;

	public GeoPoint() {
	}

	public GeoPoint(int longitudeE6, int latitudeE6) {
		mLongitudeE6 = longitudeE6;
		mLatitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public boolean isValid() {
		return mLongitudeE6 != 0 || mLatitudeE6 != 0;
	}

	@Override
	public String toString() {
		return "GeoPoint(" + mLongitudeE6 + "," + mLatitudeE6 + ")";
	}
}
