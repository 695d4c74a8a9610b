/*
 * Background worker that loads the user's local backup into activity.backupStore, then reports 12
 * to activity.handler when hasData() is true and 11 otherwise.
 */
package com.zalrovio.frm.cloud;

import android.os.Message;

final class UploadThread extends Thread {
    final CloudActivity activity;

    private UploadThread(CloudActivity cloudactivity) {
        super();
        activity = cloudactivity;
    }

    UploadThread(CloudActivity cloudactivity, byte byte0) {
        this(cloudactivity);
    }

    @Override
    public final void run() {
        Message message = activity.handler.obtainMessage();
        // load runs on this thread before the message is sent, so backupStore is filled by the
        // time the handler sees 12 or 11.
        activity.backupStore.load(activity.userId);
        if (activity.backupStore.hasData()) {
            message.what = 12;
            activity.handler.sendMessage(message);
        } else {
            message.what = 11;
            activity.handler.sendMessage(message);
        }
    }
}
