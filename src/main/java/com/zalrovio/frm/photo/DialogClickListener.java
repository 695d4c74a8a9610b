/*
 * Negative-button handler for MyPhotoSend's network error dialog. Type 1, raised in onCreate, and
 * type 2, raised on send, each show their own toast. Any other type shows nothing, and the dialog
 * is dismissed in every case.
 */
package com.zalrovio.frm.photo;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class DialogClickListener implements DialogInterface.OnClickListener {
	final MyPhotoSend activity;
	private final int dialogType;

	DialogClickListener(MyPhotoSend myPhotoSend, int type) {
		this.activity = myPhotoSend;
		this.dialogType = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialogType == 1) {
			Toast.makeText(this.activity, R.string.toastmyphone1,
					Toast.LENGTH_SHORT).show();
		} else if (this.dialogType == 2) {
			Toast.makeText(this.activity,
					R.string.network_unable_connect,
					Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
