// Stands in for the Baidu map SDK's ReverseGeoCodeResult (not served by Maven Central): the
// address found for a point, whole and in parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city;
		public String district;
		public String street;
	}

	LatLng location;
	String address;
	final AddressComponent addressDetail = new AddressComponent();

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
