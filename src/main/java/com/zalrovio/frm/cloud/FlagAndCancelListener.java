/*
 * Dialog button handler that sets the activity's dateSelected flag and then cancels the dialog, so
 * the flag already holds during cancellation.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class FlagAndCancelListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;

	FlagAndCancelListener(CloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dateSelected = true;
		dialog.cancel();
	}
}
