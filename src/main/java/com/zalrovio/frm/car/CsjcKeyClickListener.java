/*
 * Opens CarCsjcKeyActivity from CarDetailActivity for a result under csjcKeyRequestCode; the
 * picked category name comes back in the "csjcKey" extra.
 */
package com.zalrovio.frm.car;

import android.content.Intent;
import android.view.View;

final class CsjcKeyClickListener implements View.OnClickListener {

    final CarDetailActivity activity;

    CsjcKeyClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();

        intent.setClass(activity, CarCsjcKeyActivity.class);
        activity.startActivityForResult(intent, CarDetailActivity.csjcKeyRequestCode);
    }
}
