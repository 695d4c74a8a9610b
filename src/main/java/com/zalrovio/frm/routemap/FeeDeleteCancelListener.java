/*
 * Negative-button handler for the fee delete prompt; onClick does nothing, so the chosen record
 * stays as it was.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;

final class FeeDeleteCancelListener implements DialogInterface.OnClickListener {
    final FeeDetailItemClickListener parent;

    FeeDeleteCancelListener(FeeDetailItemClickListener parent) {
        this.parent = parent;
    }


    public void onClick(DialogInterface dialog, int which) {
    }
}
