package com.zalrovio.frm.ipos;

import android.content.DialogInterface;

/** Closes the error dialog and turns the terminal switch back off. */
final class OkClickListener implements DialogInterface.OnClickListener {
	final IPosActivity activity;

	OkClickListener(IPosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.statusToggle.setChecked(false);
	}
}
