/*
 * Dialog button handler that forwards to activity.showCacheSizeDialog with the name, index and
 * option captured when the listener was created. Unlike the cancel-only listeners beside it, it
 * does not cancel the dialog itself.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class DownloadOkListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;
    private final String name;
    private final int index;
    private final int option;

    DownloadOkListener(RoadBookActivity1 activity, String name, int index,
                       int option) {
        super();
        this.activity = activity;
        this.name = name;
        this.index = index;
        this.option = option;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showCacheSizeDialog(name, index, option);
    }
}
