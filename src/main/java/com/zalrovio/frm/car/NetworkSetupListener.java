package com.zalrovio.frm.car;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the car detail screen.
 */
final class NetworkSetupListener implements DialogInterface.OnClickListener {

	final CarDetailActivity activity;
	final Context context;

	NetworkSetupListener(CarDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
