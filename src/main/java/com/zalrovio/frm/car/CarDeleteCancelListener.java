/*
 * Negative-button handler for the delete-confirmation dialog built in CarDeleteClickListener; it
 * only closes the dialog, so nothing is deleted.
 */
package com.zalrovio.frm.car;

import android.content.DialogInterface;

final class CarDeleteCancelListener implements DialogInterface.OnClickListener {

    final CarDeleteClickListener parent;

    CarDeleteCancelListener(CarDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
