/*
 * Moves the car-type picker up one level. It lowers level, updates okButton visibility and the
 * title to match, and reloads that level's list behind a loading dialog. The loader is started
 * last, after level, button and title already reflect the new level.
 */
package com.zalrovio.frm.car;

import android.view.View;

import com.zalrovio.frame.R;

final class CarTypeStepBackListener implements View.OnClickListener {

    final CarTypeActivity activity;

    CarTypeStepBackListener(CarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.level--;
        if (activity.level <= 0)
            activity.okButton.setVisibility(View.GONE);
        else
            activity.okButton.setVisibility(View.VISIBLE);

        // Any dialog still showing is dismissed before a new one is created, so only one is
        // tracked at a time.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }

        activity.loadingDialog = CarTypeActivity.createLoadingDialog(activity,
                activity.getString(R.string.wait_loading));
        activity.loadingDialog.show();

        switch (activity.level) {
            case 0:
                activity.titleText.setText(R.string.cartype_car_pinpai);
                break;
            case 1:
                activity.titleText.setText(R.string.cartype_car_series);
                break;
            case 2:
                activity.titleText.setText(R.string.cartype_year_models);
                break;
            case 3:
                activity.titleText.setText(R.string.cartype_car_models);
                break;
        }

        new CarTypeLoader(activity).start();
    }
}
