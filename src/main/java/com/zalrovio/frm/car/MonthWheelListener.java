/*
 * Keeps the day wheel's range in step with the selected month. It picks 31 or 30 days from the
 * month lists, and for a month in neither list it picks 29 or 28 days from the year shown on
 * yearWheel. The day wheel is then reset to its first item, so an earlier day choice is lost.
 */
package com.zalrovio.frm.car;

import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.OnWheelChangedListener;
import com.zalrovio.view.wheelview.WheelView;

import java.util.List;

final class MonthWheelListener implements OnWheelChangedListener {

    final CarDetailActivity activity;

    private final List longMonths;
    private final List shortMonths;

    private final WheelView dayWheel;
    private final WheelView yearWheel;

    MonthWheelListener(CarDetailActivity activity,
                              List longMonths,
                              WheelView dayWheel, List shortMonths,
                              WheelView yearWheel) {
        this.activity = activity;
        this.longMonths = longMonths;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
        this.yearWheel = yearWheel;
    }

    /**
     * newValue is the zero-based month index, so newValue + 1 is compared as a string, and the
     * lists must hold month numbers as strings such as "4".
     */
    @Override
    public final void onChanged(int newValue) {
        // 31天的月份
        if (longMonths.contains(String.valueOf(newValue + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1,
                    31));
        } else if (shortMonths.contains(String.valueOf(newValue + 1))) {
            // 30天的月份
            dayWheel.setAdapter(new NumericWheelAdapter(1,
                    30));
        } else {
            // Gregorian leap rule on minYear plus the year-wheel index: for example, 2000 and 2024
            // give 29 days, while 1900 and 2023 give 28.
            if (((yearWheel.getCurrentItem() + activity.minYear) % 4 == 0
                    && (yearWheel.getCurrentItem() + activity.minYear) % 100 != 0)
                    || ((yearWheel.getCurrentItem() + activity.minYear) % 400 == 0)) {
                // 闰年
                dayWheel.setAdapter(new NumericWheelAdapter(1,
                        29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1,
                        28));
            }
        }
        // Resetting to day 1 keeps the selection inside the new range, for example when day 31 was
        // selected before a switch to a 30-day month.
        dayWheel.setCurrentItem(0);
    }
}
