/*
 * Handles the update-now button: it shows a wait dialog, then runs UpdateCheckThread, whose code 1
 * starts the download and whose code 2 reports a service error.
 */
package com.zalrovio.frm.sys;

import android.content.DialogInterface;

import com.zalrovio.frame.R;

final class ImmediateUpdateListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	ImmediateUpdateListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		activity.progressDialog = AboutActivity.createWaitDialog(activity, activity.getString(R.string.pdcloud1));
		activity.progressDialog.show();
		new UpdateCheckThread(activity).start();
	}
}
