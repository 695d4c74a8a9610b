/*
 * Button handler that closes its dialog by cancelling it; no data is touched.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final ShowTxtActivity activity;

    DialogCancelListener(ShowTxtActivity activity) {
        this.activity = activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
