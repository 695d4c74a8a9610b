/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button index it is
 * attached to, without touching the activity's date or transfer state.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final CloudActivity activity;
    CancelDialogListener2(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
