/*
 * Tapping the bound view opens CarDetailActivity's date dialog; DatePickConfirmListener and
 * DatePickCancelListener later close it.
 */
package com.zalrovio.frm.car;

import android.view.View;

final class CarDetailRefreshListener implements View.OnClickListener {

    final CarDetailActivity activity;

    CarDetailRefreshListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDateDialog();
    }
}
