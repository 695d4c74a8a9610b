/*
 * Listens for two broadcasts on behalf of the road-book edit screen. Location updates fill the new
 * entry's address and coordinates until a fix with both values non-zero sets latLng.
 * Add-more-picture requests are passed on to the screen's handler as message 3, carrying the path
 * string.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;

final class RoadBookDataReceiver extends BroadcastReceiver {

	final Edit_RoadBookDataActivity activity;
	 
	 RoadBookDataReceiver(Edit_RoadBookDataActivity activity) {
		 this.activity = activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ((action.equals("km.location.weather"))&&(this.activity.latLng == null)) {
			this.activity.address = intent.getStringExtra("addr");
			// An entry being edited (bookDataId set) keeps its stored place; only the address
			// field is refreshed.
			if (this.activity.bookDataId == null) {
				this.activity.addressText.setText(this.activity.address);
				double mapX = intent.getDoubleExtra("xmap", 0.0D);
				double mapY = intent.getDoubleExtra("ymap", 0.0D);
				if ((mapX != 0.0D) && (mapY != 0.0D)) {
					// The extras arrive as degrees; latLng only marks that a fix has come, and the
					// stored coordinates below are degrees times 1e6.
					this.activity.latLng = new LatLng(mapX / 1000000.0D, mapY / 1000000.0D);
				}

				if (activity.address.length() == 0) {
					this.activity.addressText.setText(new StringBuilder(Double.toString(mapX)).append(", ").append(mapY)
							.toString());
				}

				this.activity.bookData.setAddress(this.activity.address);
				// A reading of 39.9 is stored as 39900000; the int cast drops digits beyond the
				// sixth decimal.
				this.activity.bookData.setSite_mapx((int)(mapX * 1000000.0D));
				this.activity.bookData.setSite_mapy((int)(mapY * 1000000.0D));
			}
		} else if (action.equals("addmorepic")) {
			Message message = this.activity.handler.obtainMessage();
			message.what = 3;
			message.obj = intent.getStringExtra("paths");
			this.activity.handler.sendMessage(message);
		}

	}
}
