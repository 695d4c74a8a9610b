/*
 * Dialog button handler whose click only cancels the dialog it belongs to, closing it through the
 * cancel path.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;

	CloseDialogListener(CloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
