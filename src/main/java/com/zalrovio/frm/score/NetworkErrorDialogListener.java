/*
 * Handles the cancel button of the score screen's no-network dialog by showing a short
 * cannot-connect toast and closing the dialog, so no score fetch is started.
 */
package com.zalrovio.frm.score;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	final ScoreLevelActivity activity;

	NetworkErrorDialogListener(ScoreLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, R.string.network_unable_connect,
				Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
