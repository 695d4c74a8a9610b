/*
 * Handles cancel on the no-network dialog: it shows a can't-connect toast and closes the dialog,
 * so no update check is started.
 */
package com.zalrovio.frm.sys;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NoNetworkCancelListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	NoNetworkCancelListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		Toast.makeText(activity, activity.getString(R.string.network_unable_connect), Toast.LENGTH_SHORT).show();
		arg0.dismiss();
	}
}
