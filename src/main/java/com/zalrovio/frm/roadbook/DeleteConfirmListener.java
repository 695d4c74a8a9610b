/*
 * Dialog button handler that calls activity.startDownload with the name and type captured at
 * construction, so those values are fixed when the dialog is built, not read at click time.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;
    private final String name;
    private final int type;

    DeleteConfirmListener(RoadBookActivity1 activity, String name, int type) {
        super();
        this.activity = activity;
        this.name = name;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startDownload(name, type);
    }
}
