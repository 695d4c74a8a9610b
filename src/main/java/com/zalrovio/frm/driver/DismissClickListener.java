/*
 * Handles a dialog button in the tab-4 activity by dismissing that dialog and taking no further
 * action.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final DriverTab4Activity activity;
	
	DismissClickListener(DriverTab4Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
