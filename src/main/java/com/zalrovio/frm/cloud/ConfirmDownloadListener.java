/*
 * Dialog button handler that calls CloudActivity.access$4900 on the activity and then starts a
 * SizeFetchThread, which queries the cloud for the selected date range off the main thread.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class ConfirmDownloadListener implements android.content.DialogInterface.OnClickListener {
    final CloudActivity activity;
    ConfirmDownloadListener(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        CloudActivity.access$4900(activity);
        (new SizeFetchThread(activity, (byte) 0)).start();
    }
}
