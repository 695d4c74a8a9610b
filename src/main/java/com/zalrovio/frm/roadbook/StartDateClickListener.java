/*
 * Opens the date picker only after a start time has been chosen; otherwise a toast asks for the
 * start date.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class StartDateClickListener implements View.OnClickListener {

	final AddRoadBookActivity activity;

	StartDateClickListener(final AddRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {

		if (activity.startTimeButton.getText() != null && activity.startTimeButton.getText().length() > 0) {
			// 记录选择类型为2
			activity.requestType = 2;
			// requestType is set to 2 before launch, so it is already in place when the picker's
			// result arrives under request code 1.
			final Intent setTimeIntent = new Intent();
			setTimeIntent.setClass(activity, DateWidgetActivity.class);
			activity.startActivityForResult(setTimeIntent, 1);
		} else {
			Toast.makeText(activity, R.string.select_startdate,
					Toast.LENGTH_LONG).show();
		}
	}
}
