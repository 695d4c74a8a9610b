package com.zalrovio.frm.car;

import android.view.View;

/**
 * Leaves the car type picker.
 */
final class CarTypeBackListener implements View.OnClickListener {

    final CarTypeActivity activity;

    CarTypeBackListener(CarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
