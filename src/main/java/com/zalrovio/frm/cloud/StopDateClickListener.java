/*
 * Click handler for the stop-date button that marks the stop date for editing in activity.nickname
 * and calls CloudActivity.access$5000.
 */
package com.zalrovio.frm.cloud;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class StopDateClickListener implements android.view.View.OnClickListener {
    final CloudActivity activity;
    StopDateClickListener(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(View view) {
        // The stop date can be edited only after a start date exists; otherwise a toast asks for
        // the start date and nickname stays as it was.
        if (StringUtils2.isEmpty(activity.startDate))
            Toast.makeText(activity, R.string.select_date_start, Toast.LENGTH_SHORT).show();
        else {
            activity.nickname = "stopDateString";
            CloudActivity.access$5000(activity);
        }
    }
}
