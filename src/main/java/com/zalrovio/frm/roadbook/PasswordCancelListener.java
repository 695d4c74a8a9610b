/*
 * Cancel button for the password dialog: it closes the dialog without touching the book, its lock
 * state or the entered text.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;

    PasswordCancelListener(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
