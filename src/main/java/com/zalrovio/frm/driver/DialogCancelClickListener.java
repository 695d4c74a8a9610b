/*
 * Dialog button handler that only cancels its dialog and changes no state of DriverTab5Activity.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;

final class DialogCancelClickListener implements
		DialogInterface.OnClickListener {
	final DriverTab5Activity activity;

	DialogCancelClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
