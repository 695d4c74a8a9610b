/*
 * Recomputes the day wheel's range when the year wheel changes, choosing 31, 30, 29 or 28 days
 * from the same month lists as MonthWheelListener, then resets the day wheel to its first item.
 */
package com.zalrovio.frm.car;

import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.OnWheelChangedListener;
import com.zalrovio.view.wheelview.WheelView;

import java.util.List;

final class YearWheelListener implements OnWheelChangedListener {

    final CarDetailActivity activity;

    private final List longMonths;
    private final List shortMonths;

    private final WheelView yearWheel;
    private final WheelView dayWheel;

    YearWheelListener(CarDetailActivity activity,
                             List longMonths,
                             WheelView yearWheel,
                             WheelView dayWheel, List shortMonths) {
        this.activity = activity;
        this.longMonths = longMonths;
        this.yearWheel = yearWheel;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
    }

    @Override
    public final void onChanged(int newValue) {
        // newValue is the new zero-based year index, so minYear plus it gives the calendar year;
        // for example, minYear 1990 and index 34 give 2024, a leap year, so the 29-day range
        // applies if that branch is reached.
        int n_year = activity.minYear + newValue;

        // 31天的月份
        if (longMonths.contains(String.valueOf(yearWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(
                String.valueOf(yearWheel.getCurrentItem() + 1))) {
            // 30天的月份
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((n_year % 4 == 0 && n_year % 100 != 0) || (n_year % 400 == 0)) {
                // 闰年
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        // Resetting to the first day keeps the selection inside a range that may now be shorter.
        dayWheel.setCurrentItem(0);
    }
}
