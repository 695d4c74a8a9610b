/*
 * Marks the start date as the one being edited by setting activity.nickname, which
 * DateConfirmListener reads when the picker is confirmed, then calls CloudActivity.access$5000.
 */
package com.zalrovio.frm.cloud;

import android.view.View;

final class StartDateClickListener implements android.view.View.OnClickListener {
    final CloudActivity activity;
    StartDateClickListener(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.nickname = "startDateString";
        CloudActivity.access$5000(activity);
    }
}
