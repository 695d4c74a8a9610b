/*
 * Handles the update-later button by only cancelling the dialog; nothing is downloaded or stored.
 */
package com.zalrovio.frm.sys;

import android.content.DialogInterface;

final class LaterUpdateListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	LaterUpdateListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
	}
}
