package com.zalrovio.frm.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings from the no-network dialog.
 */
final class SetupConfirmListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;
	private final Context context;

	SetupConfirmListener(CloudActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		dialog.dismiss();
	}
}
