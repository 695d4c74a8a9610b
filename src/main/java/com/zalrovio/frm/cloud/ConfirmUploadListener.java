/*
 * Dialog button handler that calls CloudActivity.access$4700 on the activity and then starts an
 * UploadThread, which loads the user's local backup data off the main thread.
 */
package com.zalrovio.frm.cloud;

import android.content.DialogInterface;

final class ConfirmUploadListener implements android.content.DialogInterface.OnClickListener {
    final CloudActivity activity;
    ConfirmUploadListener(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        CloudActivity.access$4700(activity);
        (new UploadThread(activity, (byte) 0)).start();
    }
}
