/*
 * Dialog button handler whose only action is to cancel the dialog that raised the click.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	CloseDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
