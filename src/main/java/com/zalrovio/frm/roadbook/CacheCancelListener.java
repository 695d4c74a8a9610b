/*
 * Dialog button listener that closes its dialog by cancelling it, which also runs any cancel
 * listener set on that dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class CacheCancelListener implements DialogInterface.OnClickListener {

    final RoadBookActivity1 activity;

    CacheCancelListener(RoadBookActivity1 activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

	dialog.cancel();
    }
}
