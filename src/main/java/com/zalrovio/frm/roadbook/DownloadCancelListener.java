/*
 * Dialog button listener whose click only cancels the dialog, which closes it and runs any cancel
 * listener on it.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

    final RoadBookActivity1 activity;

    DownloadCancelListener(RoadBookActivity1 activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.cancel();

    }
}
