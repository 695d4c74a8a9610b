/*
 * Sends one "systemset" point message for activity.userId through a new OrderServiceClient each
 * time it runs.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.util.OrderServiceClient;

final class SettingsUploadTask implements Runnable {
    final SystemStepActivity activity;

    SettingsUploadTask(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new OrderServiceClient().sendPointOtherMessage(activity.userId, "systemset");
    }
}
