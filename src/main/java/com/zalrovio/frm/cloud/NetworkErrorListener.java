/*
 * Dialog button handler that shows the network_unable_connect toast on the activity and then
 * dismisses the dialog; dismiss, unlike cancel, runs no cancel listener.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;

	NetworkErrorListener(CloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(this.activity, R.string.network_unable_connect,
				Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
