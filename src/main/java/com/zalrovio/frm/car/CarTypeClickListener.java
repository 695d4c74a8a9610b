/*
 * Opens the car-type picker from CarDetailActivity. When offline it shows the setup dialog
 * instead; otherwise it clears the previous selection and starts CarTypeActivity for a result
 * under carTypeRequestCode.
 */
package com.zalrovio.frm.car;

import android.content.Intent;
import android.view.View;

import com.zalrovio.util.CommonUtils;

final class CarTypeClickListener implements View.OnClickListener {

    final CarDetailActivity activity;

    CarTypeClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            activity.showSetupDialog(activity);
        } else {
            activity.clearCarTypeSelected();

            Intent intent = new Intent();

            intent.setClass(activity, CarTypeActivity.class);
            activity.startActivityForResult(intent, CarDetailActivity.carTypeRequestCode);
        }
    }
}
