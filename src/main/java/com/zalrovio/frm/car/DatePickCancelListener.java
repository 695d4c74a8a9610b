/*
 * Closes CarDetailActivity's date dialog without touching timeButton or the car's buy date.
 */
package com.zalrovio.frm.car;

import android.view.View;

final class DatePickCancelListener implements View.OnClickListener {

    final CarDetailActivity activity;

    DatePickCancelListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dateDialog.dismiss();
    }
}
