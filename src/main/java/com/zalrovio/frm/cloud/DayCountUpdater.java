/*
 * Wheel listener that rebuilds the day wheel whenever the month wheel moves, using the two month
 * lists and, for February, the year from the year wheel plus activity.minYear.
 */
package com.zalrovio.frm.cloud;

import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.OnWheelChangedListener;
import com.zalrovio.view.wheelview.WheelView;

import java.util.List;

/**
 * Updates day wheel. Sets max days according to selected month and year
 */
final class DayCountUpdater implements OnWheelChangedListener {
    final CloudActivity activity;
    private final List bigMonths;
    private final WheelView dayWheel;
    private final List smallMonths;
    private final WheelView yearWheel;

    DayCountUpdater(CloudActivity cloudactivity, List list, WheelView wheelview, List list1,
            WheelView wheelview1) {
        activity = cloudactivity;
        bigMonths = list;
        dayWheel = wheelview;
        smallMonths = list1;
        yearWheel = wheelview1;
    }

    @Override
    public final void onChanged(int i) {
        // i is the month wheel's zero-based index, and the lists hold month numbers as strings, so
        // index 0 is looked up as "1".
        int j = i + 1;
        // Months in neither list get 29 days when the year is divisible by 4 but not by 100, or by
        // 400 (2000 gives 29, 1900 gives 28), otherwise 28.
        if (bigMonths.contains(String.valueOf(j)))
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        else if (smallMonths.contains(String.valueOf(j)))
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        else if ((yearWheel.getCurrentItem() + activity.minYear) % 4 == 0
                && (yearWheel.getCurrentItem() + activity.minYear) % 100 != 0
                || (yearWheel.getCurrentItem() + activity.minYear) % 400 == 0)
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        else
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        // The day resets to the first entry after every change, so an earlier choice is dropped
        // even when it still fits.
        dayWheel.setCurrentItem(0);
    }
}
