/*
 * Confirm handler for the date picker that turns the three wheel positions into a yyyy-MM-dd
 * string and applies it to the start or stop date, chosen by activity.nickname. Future dates are
 * refused with a toast, and the dialog is dismissed on every path.
 */
package com.zalrovio.frm.cloud;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DateConfirmListener implements android.view.View.OnClickListener {
    final CloudActivity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    DateConfirmListener(CloudActivity cloudactivity, WheelView wheelview, WheelView wheelview1,
                        WheelView wheelview2) {
        activity = cloudactivity;
        yearWheel = wheelview;
        monthWheel = wheelview1;
        dayWheel = wheelview2;
    }

    @Override
    public final void onClick(View view) {
        // Year is the wheel index plus activity.minYear; month and day are indexes plus one,
        // zero-padded. With minYear 2010 and indexes 3, 0 and 8 this gives "2013-01-09".
        String s = new StringBuilder(String.valueOf(yearWheel.getCurrentItem() + activity.minYear)).append("-").append((new DecimalFormat("00")).format(monthWheel.getCurrentItem() + 1)).append("-").append((new DecimalFormat("00")).format(dayWheel.getCurrentItem() + 1)).toString();
        if (!StringUtils2.isEmpty(activity.nickname)) {
            try {
                // A date after now closes the dialog without changing either date; a parse failure
                // is only logged and the value is still applied.
                if ((new SimpleDateFormat("yyyy-MM-dd")).parse(s).after(new Date())) {
                    Toast.makeText(activity, R.string.cloud_string30, Toast.LENGTH_SHORT).show();
                    activity.datePickerDialog.dismiss();
                    return;
                }
            } catch (ParseException parseexception) {
                parseexception.printStackTrace();
            }
            // A start date with no stop date yet is only stored and shown; once a stop date
            // exists, both ends go through updateDateRange. An empty nickname changes nothing.
            if (activity.nickname.equals("startDateString"))
                if (StringUtils2.isEmpty(activity.stopDate)) {
                    activity.startDate = s;
                    activity.startDateButton.setText(activity.startDate);
                } else {
                    activity.updateDateRange(s, activity.stopDate);
                }
            else if (activity.nickname.equals("stopDateString"))
                activity.updateDateRange(activity.startDate, s);
        }
        activity.datePickerDialog.dismiss();
    }
}
