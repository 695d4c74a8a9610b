/*
 * Opens CarDetailActivity to edit the car shown in CarInfoActivity, passing its car id as the "id"
 * extra; CarInfoUpdateReceiver reloads the info screen after a save.
 */
package com.zalrovio.frm.car;

import android.content.Intent;
import android.view.View;

final class CarEditClickListener implements View.OnClickListener {

    final CarInfoActivity activity;

    CarEditClickListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CarDetailActivity.class);

        intent.putExtra("id", activity.car.getCar_id());
        activity.startActivity(intent);
    }
}
