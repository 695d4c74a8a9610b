/*
 * Handles a button on the edit screen's error dialog. It shows a short toast chosen by errorType,
 * which the constructor fixes at 1, then dismisses the dialog regardless of which button was
 * pressed.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class EditErrorDialogClickListener implements
		DialogInterface.OnClickListener {
	final EditRoadBookDataActivity activity;
	private final int errorType;

	EditErrorDialogClickListener(EditRoadBookDataActivity activity) {
		this.activity = activity;
		errorType = 1;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (this.errorType == 1) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.toastmyphone1),
					Toast.LENGTH_SHORT).show();
		}
		else if (this.errorType == 2) {
			Toast.makeText(this.activity, this.activity
					.getString(R.string.network_unable_connect),
					Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
