/*
 * Dialog button handler for CarInfoActivity whose only effect is cancelling the clicked dialog,
 * leaving activity state untouched.
 */
package com.zalrovio.frm.car;

import android.content.DialogInterface;

final class CarInfoCancelListener implements DialogInterface.OnClickListener {

    final CarInfoActivity activity;

    CarInfoCancelListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
