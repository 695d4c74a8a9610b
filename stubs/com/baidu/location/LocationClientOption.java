// Stands in for the Baidu location SDK's LocationClientOption (not served by Maven Central). GPS
// use, coordinate type ("bd09ll" gives map coordinates, anything else raw GPS ones), address type
// ("all" adds the address) and update interval take effect; priority, POI count and caching have
// nothing to act on in the stand-in.
package com.baidu.location;

public final class LocationClientOption {
	boolean openGps;
	String coorType = "";
	String addrType = "";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}
