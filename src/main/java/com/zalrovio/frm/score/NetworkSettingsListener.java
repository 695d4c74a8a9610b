package com.zalrovio.frm.score;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the score level screen.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {

	final ScoreLevelActivity activity;
	final Context context;

	NetworkSettingsListener(ScoreLevelActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
