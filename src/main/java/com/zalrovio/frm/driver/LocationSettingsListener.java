/*
 * Handles a dialog button by opening the system location source settings screen. The screen is
 * started from the Context given to the constructor, not from the stored activity.
 */
package com.zalrovio.frm.driver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
	
	final DriverTab4Activity activity;
	private final Context context;
	
	LocationSettingsListener(DriverTab4Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	public final void onClick(DialogInterface dialog, int id){
		Intent intent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}
}
