/*
 * Negative button of the network settings dialog. It shows a short "cannot connect" toast and
 * closes the dialog without opening settings.
 */
package com.zalrovio.frm.suggestion;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SuggestionActivity activity;

	NetworkDialogClickListener(SuggestionActivity suggestionactivity) {
		activity = suggestionactivity;
	}

	public final void onClick(DialogInterface dialog, int i) {
		Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
