/*
 * Cancel handler for the date picker that closes the dialog without reading the wheels, leaving
 * startDate and stopDate unchanged.
 */
package com.zalrovio.frm.cloud;

import android.view.View;

final class DismissDialogListener2 implements android.view.View.OnClickListener {

    final CloudActivity activity;

    DismissDialogListener2(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.datePickerDialog.dismiss();
    }
}
