package com.zalrovio.frm.photo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the wireless settings screen from the "no network" dialog of the photo send screen.
 */
final class HistoryAdapter implements DialogInterface.OnClickListener {
	final MyPhotoSend activity;
	final Context context;

	HistoryAdapter(MyPhotoSend activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
