package com.zalrovio.frm.roadbookdata;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the edit screen.
 */
final class SetupDialogClickListener implements DialogInterface.OnClickListener {
	final EditRoadBookDataActivity activity;
	final Context context;

	SetupDialogClickListener(EditRoadBookDataActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
