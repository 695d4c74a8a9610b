/*
 * Handles the network dialog's positive button by opening the system wireless settings, picking
 * the intent by platform level.
 */
package com.zalrovio.frm.carillegal;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class NetworkSetupListener implements DialogInterface.OnClickListener {

	final CarIllegalSearchActivity activity;
	final Context context;
	
	NetworkSetupListener(CarIllegalSearchActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// SDK_INT above 10 means API 11 or later, where the public settings action is used. Older
		// levels reach the settings app's wireless screen by explicit component.
		Intent intent = null;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		// Started from the context passed to showNetworkSetupDialog, which is the search activity
		// itself.
		context.startActivity(intent);
	}

}
