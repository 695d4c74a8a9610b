/*
 * Listens for the location broadcast registered in AboutActivity. Only when the update click is
 * waiting for a location and weatherRequested is false does it clear the wait flag and post code
 * 5, and the handler then starts the check.
 */
package com.zalrovio.frm.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class WeatherReceiver extends BroadcastReceiver {
	final AboutActivity activity;

	WeatherReceiver(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if ("km.location.weather".equals(intent.getAction()) 
				&& !activity.weatherRequested) {
			if (activity.waitingForWeather) {
				activity.waitingForWeather = false;
				Message msg = activity.messageHandler.obtainMessage();
				msg.what = 5;
				activity.messageHandler.sendMessage(msg);
			}
		}
	}
}
