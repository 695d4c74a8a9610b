package com.zalrovio.entity;

/**
 * A point given by longitude and latitude in degrees. Two points are equal when both values are.
 */
public class Location implements Cloneable {
	private double lon;
	private double lat;

	public Location(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) {
			return false;
		}
		Location l = (Location) o;
		return lon == l.lon && lat == l.lat;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(lon).hashCode() * 31 + Double.valueOf(lat).hashCode();
	}

	@Override
	public String toString() {
		return lon + "," + lat;
	}
}
