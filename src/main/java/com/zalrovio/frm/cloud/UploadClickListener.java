/*
 * Dialog button handler that starts a new PictureUploadThread for the CloudActivity, passing
 * (byte) 0, on every click.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class UploadClickListener implements DialogInterface.OnClickListener {
	final CloudActivity activity;

	UploadClickListener(CloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new PictureUploadThread(activity, (byte) 0).start();
	}
}
