/*
 * Commits the date chosen on the dialog's three wheels: it writes the date to timeButton, copies
 * the same text into the car's buy date, and closes the dialog.
 */
package com.zalrovio.frm.car;

import android.view.View;

import com.zalrovio.view.wheelview.WheelView;

import java.text.DecimalFormat;

final class DatePickConfirmListener implements View.OnClickListener {

    final CarDetailActivity activity;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    DatePickConfirmListener(CarDetailActivity activity,
                                   WheelView yearWheel, WheelView monthWheel,
                                   WheelView dayWheel) {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public final void onClick(View v) {
        DecimalFormat df_full = new DecimalFormat("00");

        // Wheel indexes are zero-based. The year is minYear plus the index, added as ints before
        // any concatenation, and month and day are index + 1, padded to two digits. For example,
        // minYear 2000 with indexes 15, 2 and 8 gives 2015-03-09.
        activity.timeButton.setText(activity.minYear + yearWheel.getCurrentItem()
                + "-" + df_full.format((monthWheel.getCurrentItem() + 1))
                + "-" + df_full.format(dayWheel.getCurrentItem() + 1));
        activity.car.setBuy_date(activity.timeButton.getText() + "");
        activity.dateDialog.dismiss();
    }

}
