/*
 * Dialog button handler that cancels its dialog on click, the same path as pressing back.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;

	DismissDialogListener(CloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
