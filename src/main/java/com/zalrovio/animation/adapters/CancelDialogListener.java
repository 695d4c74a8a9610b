/*
 * Dialog button listener that cancels whichever dialog sent the click, which also runs that
 * dialog's cancel listener if one is set.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final RouteAdapter adapter;

    CancelDialogListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
