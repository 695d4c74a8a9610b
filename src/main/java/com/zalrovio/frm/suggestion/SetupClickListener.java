package com.zalrovio.frm.suggestion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the feedback screen.
 */
final class SetupClickListener implements DialogInterface.OnClickListener {

	final SuggestionActivity activity;
	final Context context;

	SetupClickListener(SuggestionActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
