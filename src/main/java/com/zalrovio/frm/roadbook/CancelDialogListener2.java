/*
 * Negative-button handler for the delete confirmation built by DetailItemClickListener; it only
 * cancels the dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {

	final DetailItemClickListener parent;

	CancelDialogListener2(final DetailItemClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
