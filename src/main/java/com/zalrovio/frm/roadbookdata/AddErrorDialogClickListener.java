/*
 * Handles a button on the add screen's error dialog. It shows a short toast chosen by errorType,
 * which the constructor sets to 1, and then dismisses the dialog whichever button was pressed.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class AddErrorDialogClickListener implements DialogInterface.OnClickListener {
	final AddRoadBookDataActivity activity;
	private final int errorType;

	AddErrorDialogClickListener(AddRoadBookDataActivity activity) {
		this.activity = activity;
		this.errorType = 1;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (this.errorType == 1)
			Toast.makeText(this.activity, this.activity.getString(R.string.toastmyphone1), 0).show();
		else if (this.errorType == 2) {
			Toast.makeText(this.activity, this.activity.getString(R.string.network_unable_connect), 0).show();
		}
		dialog.dismiss();
	}
}
