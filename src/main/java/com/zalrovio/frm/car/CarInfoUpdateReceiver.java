/*
 * Reloads CarInfoActivity when a "broadcast.carInfo.update" broadcast arrives, such as the one
 * CarSaveClickListener sends after editing a car; any other action is ignored.
 */
package com.zalrovio.frm.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 车辆档案信息更新广播监听器
 */
final class CarInfoUpdateReceiver extends BroadcastReceiver {

    final CarInfoActivity activity;

    CarInfoUpdateReceiver(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("broadcast.carInfo.update")) {
            activity.loadCarInfo();
        }
    }
}
