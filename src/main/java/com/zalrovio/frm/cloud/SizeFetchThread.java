/*
 * Background worker that requests "cloud_get_size" for the activity's user and date range and
 * passes the answer to backupStore.parseFiles. It reports 51 after parsing; "-1", "-2" or any
 * exception, including one thrown while parsing, gives 100.
 */
package com.zalrovio.frm.cloud;

import android.os.Message;

final class SizeFetchThread extends Thread {
    final CloudActivity activity;

    private SizeFetchThread(CloudActivity cloudactivity) {
        super();
        activity = cloudactivity;
    }

    SizeFetchThread(CloudActivity cloudactivity, byte byte0) {
        this(cloudactivity);
    }

    @Override
    public final void run() {
        // A new Message is created here rather than taken from the handler's pool; sendMessage
        // still sets its target.
        Message message = new Message();
        try {
            String s = activity.syncStore.getCloudData("cloud_get_size", activity.userId,
                    activity.startDate, activity.stopDate);
            if ("-1".equals(s) || "-2".equals(s)) {
                message.what = 100;
                activity.handler.sendMessage(message);
            } else {
                activity.backupStore.parseFiles(s);
                message.what = 51;
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            message.what = 100;
            activity.handler.sendMessage(message);
        }
    }
}
