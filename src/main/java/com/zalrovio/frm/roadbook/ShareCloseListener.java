/*
 * Close button for a share dialog that cancels it and does nothing else; the activity reference it
 * keeps goes unused here.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class ShareCloseListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;

    ShareCloseListener(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
