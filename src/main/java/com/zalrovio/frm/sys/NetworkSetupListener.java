package com.zalrovio.frm.sys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the about screen.
 */
final class NetworkSetupListener implements DialogInterface.OnClickListener {

	final AboutActivity activity;
	final Context context;

	NetworkSetupListener(AboutActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
