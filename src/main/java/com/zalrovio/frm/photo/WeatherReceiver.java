/*
 * Receiver for the "km.location.weather" broadcast that MyPhotoSend registers in onCreate. It
 * closes the waiting dialog if one exists and puts the broadcast's "addr" extra into the address
 * box.
 */
package com.zalrovio.frm.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 天气广播获取
 * @名称：WeatherReceiver.java
 * 
 */
final class WeatherReceiver extends BroadcastReceiver {
	final MyPhotoSend activity;

	WeatherReceiver(MyPhotoSend myPhotoSend) {
		this.activity = myPhotoSend;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("km.location.weather")) {
			// progressDialog is only created when the network was
			// available on create.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			String addr = intent.getStringExtra("addr");
			// If the "addr" extra is missing, the address box ends up empty, and checkInput then
			// blocks sending.
			activity.addressEdit.setText(addr);
		}
	}
}
