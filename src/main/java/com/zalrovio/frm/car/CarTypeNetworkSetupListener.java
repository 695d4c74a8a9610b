package com.zalrovio.frm.car;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the car type picker.
 */
final class CarTypeNetworkSetupListener implements DialogInterface.OnClickListener {

	final CarTypeActivity activity;
	final Context context;

	CarTypeNetworkSetupListener(CarTypeActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
