/*
 * Waits one second on its own thread, then asks the activity's geocoder to reverse-geocode the
 * point in xMap and yMap, read after the wait so later updates count; an interrupt is printed and
 * the lookup still runs.
 */
package com.zalrovio.frm.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

final class AddressThread extends Thread {

	final MyMapActivity activity;

	AddressThread(MyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LatLng ltLng = new LatLng(activity.xMap, activity.yMap);
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ltLng));
	}

}
