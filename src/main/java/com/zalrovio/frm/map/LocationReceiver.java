/*
 * When a "getLocation" broadcast arrives, replies with a "getLocationBack" broadcast limited to
 * this app, carrying the activity's current address. It then finishes MyMapActivity. Other actions
 * are ignored.
 */
package com.zalrovio.frm.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 获取添加点的地址；
final class LocationReceiver extends BroadcastReceiver {

	final MyMapActivity activity;

	LocationReceiver(MyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("getLocation")) {
			// map取点后
			Intent sendIntent = new Intent();
			sendIntent.putExtra("location", activity.address);
			sendIntent.setAction("getLocationBack");
			sendIntent.setPackage(activity.getPackageName());
			activity.sendBroadcast(sendIntent);
			activity.finish();
		}
	}
}
