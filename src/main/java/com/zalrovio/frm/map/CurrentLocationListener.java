/*
 * Applies each Baidu fix to MyLocationActivity. It closes the waiting dialog, shows the fix as the
 * map's my-location dot, and stores it as lastLocation and in the activity's preferences. It then
 * starts a reverse geocode of that point. Only the first fix after firstLocation is set recenters
 * the map.
 */
package com.zalrovio.frm.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class CurrentLocationListener implements BDLocationListener {

	final MyLocationActivity activity;

	public CurrentLocationListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Returning before the dialog check leaves the progress dialog showing if the map view is
		// gone.
		if (location == null || activity.mapView == null)
			return;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// Accuracy comes from the fix radius; the direction is fixed at 100.
		MyLocationData locData = new Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude())
				.build();

		activity.baiduMap.setMyLocationData(locData);
		// 地址反编码使用;
		activity.lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
		activity.prefsEditor.putFloat("lat", (float) activity.lastLocation.latitude);
		activity.prefsEditor.putFloat("lon", (float) activity.lastLocation.longitude);
		// Both coordinates are committed together, so the stored lat and lon always come from the
		// same fix.
		activity.prefsEditor.commit();
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.lastLocation));

		// Clearing the flag first means later fixes update the dot without moving the camera.
		if (activity.firstLocation) {
			activity.firstLocation = false;
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.lastLocation);
			activity.baiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
