// Stands in for the Baidu location SDK's BDLocation (not served by Maven Central): one fix as
// LocationClient builds it from an Android Location (type 61 for GPS, 161 for other providers;
// speed in km/h). No POI source exists here, so a fix never has POIs.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	String time;
	int locType;
	double latitude, longitude;
	float radius, speed;
	int satelliteNumber;
	String addrStr, province, city, district;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
