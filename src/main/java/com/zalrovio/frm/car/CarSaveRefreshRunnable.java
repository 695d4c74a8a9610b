/*
 * Background task started after a new car is saved; it sends a "carinfo" message for the current
 * user through OrderServiceClient, off the UI thread.
 */
package com.zalrovio.frm.car;

import com.zalrovio.util.OrderServiceClient;

final class CarSaveRefreshRunnable implements Runnable {

    final CarSaveClickListener parent;

    CarSaveRefreshRunnable(CarSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        OrderServiceClient client = new OrderServiceClient();
        client.sendPointOtherMessage(parent.activity.userId, "carinfo");
    }
}
