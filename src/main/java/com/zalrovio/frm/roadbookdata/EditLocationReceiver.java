/*
 * Receives broadcasts for the edit screen and handles two actions. A location broadcast fills in
 * the address and position of a new entry. "addmorepic" passes the chosen image paths to the
 * handler as message 3, which starts loading them.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;

final class EditLocationReceiver extends BroadcastReceiver {

	final EditRoadBookDataActivity activity;

	EditLocationReceiver(EditRoadBookDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("km.location.weather")) {
			// Once location is set, later location broadcasts change nothing.
			if (this.activity.location == null) {
				this.activity.address = intent.getStringExtra("addr");
				// 如果新建行程本
				if (activity.dataId == null) {
					this.activity.addressText.setText(this.activity.address);
					double xMap = intent.getDoubleExtra("xmap", 0.0D);
					double yMap = intent.getDoubleExtra("ymap", 0.0D);
					if ((xMap != 0.0D) && (yMap != 0.0D)) {

						// The extras are divided by 1,000,000, so an xmap of 39900000 becomes
						// 39.9. A zero in either extra leaves location null.
						this.activity.location = new LatLng(xMap / 1000000.0D,
								yMap / 1000000.0D);
					}

					this.activity.routeBookData.setAddress(this.activity.address);
					this.activity.routeBookData
							.setSite_mapx((int) (xMap * 1000000.0D));
					this.activity.routeBookData
							.setSite_mapy((int) (yMap * 1000000.0D));
				}
			}
		} else if (action.equals("addmorepic")) {
			Message msg = this.activity.handler.obtainMessage();
			msg.what = 3;
			msg.obj = intent.getStringExtra("paths");
			this.activity.handler.sendMessage(msg);
		}
	}
}
