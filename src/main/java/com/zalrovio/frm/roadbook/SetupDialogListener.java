package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the day screen.
 */
final class SetupDialogListener implements DialogInterface.OnClickListener {
	final RoadBookActivity3 activity;
	final Context context;

	SetupDialogListener(RoadBookActivity3 activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
