package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

/**
 * Closes this dialog and asks to confirm the share operation for the same name and type.
 */
final class ShareCancelListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;
    private final String name;
    private final int type;

    ShareCancelListener(RoadBookActivity1 activity, String name, int type) {
        super();
        this.activity = activity;
        this.name = name;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.confirmShareOperation(name, type);
    }
}
