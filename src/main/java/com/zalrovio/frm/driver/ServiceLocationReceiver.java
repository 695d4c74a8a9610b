package com.zalrovio.frm.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;

/**
 * 接收定位广播，记录行驶轨迹点
 */
final class ServiceLocationReceiver extends BroadcastReceiver {

	final DriverTab4Service service;

	ServiceLocationReceiver(DriverTab4Service service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Id 3 is sent for every GPS fix: "xmap" is the latitude, "ymap" the longitude.
		if ("km.location".equals(intent.getAction()) && intent.getIntExtra("id", 0) == 3) {
			LatLng point = new LatLng(intent.getDoubleExtra("xmap", 0), intent.getDoubleExtra("ymap", 0));
			synchronized (service.routePoints) {
				service.routePoints.add(point);
			}
		}
	}
}
