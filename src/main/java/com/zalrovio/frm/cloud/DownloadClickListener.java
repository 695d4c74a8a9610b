/*
 * Dialog button handler that starts a new DownloadThread for the CloudActivity, passing (byte) 0,
 * on every click.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;

	DownloadClickListener(CloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new DownloadThread(activity, (byte) 0).start();
	}
}
