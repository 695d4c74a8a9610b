/*
 * Receives broadcasts for an AddRoadBookDataActivity. The first usable location broadcast fills
 * its address and coordinates. An "addmorepic" broadcast is forwarded to its handler as message 3,
 * carrying the picked paths.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;

final class LocationReceiver extends BroadcastReceiver{
	final AddRoadBookDataActivity activity;
	LocationReceiver(AddRoadBookDataActivity adrba) {
		activity = adrba;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Once location is set, later location broadcasts are ignored. The view and record are
		// filled only when routeBookDataId is null.
		if (action.equals("km.location.weather") && activity.location == null) {
			activity.address = intent.getStringExtra("addr");
			if (activity.routeBookDataId == null) {
				activity.addressView.setText(activity.address);
				double xmap = intent.getDoubleExtra("xmap", 0);
				double ymap = intent.getDoubleExtra("ymap", 0);
				if (xmap != 0 && ymap != 0) {
					activity.location = new LatLng(xmap, ymap);
				}
				// With an empty address, the coordinates are shown instead.
				if (activity.address.length() == 0) {
					activity.addressView.setText(xmap + ", " + ymap);
				}
				activity.routeBookData.setAddress(activity.address);
				// Coordinates are scaled by 1,000,000 and truncated to int, e.g. 39.9151234
				// becomes 39915123.
				activity.routeBookData.setSite_mapx((int) (xmap * 1000000));
				activity.routeBookData.setSite_mapy((int) (ymap * 1000000));
			}
		} else if (action.equals("addmorepic")) {
			Message handlerMsg = activity.handler.obtainMessage();
			handlerMsg.what = 3;
			handlerMsg.obj = intent.getStringExtra("paths");
			activity.handler.sendMessage(handlerMsg);
		}
	}
}
