/*
 * Resizes the day wheel when the year changes. It treats newValue as an offset from
 * activity.minYear and sets 31, 30, 29 or 28 days for the month now shown on monthWheel.
 */
package com.zalrovio.frm.users;

import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.OnWheelChangedListener;
import com.zalrovio.view.wheelview.WheelView;

import java.util.List;

final class MonthWheelListener implements OnWheelChangedListener {

	MonthWheelListener(final UserEditInfoActivity activity, final List longMonths,
			           final WheelView month,final WheelView day,final List shortMonths) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.monthWheel = month;
		this.dayWheel = day;
		this.shortMonths = shortMonths;
	}
	
	@Override
	public final void onChanged(int newValue) {
		int year = activity.minYear + newValue;
		// The month lists hold month numbers as strings, so the zero-based item is shifted by one
		// and converted before the lookup.
		if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Months in neither list use the Gregorian leap rule: 2000 and 2024 give 29 days, 1900
			// gives 28.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		// Resets the day to the first item, since the old item may not exist in the new range.
		dayWheel.setCurrentItem(0);
	}

	private final List longMonths;
	private final List shortMonths;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	final UserEditInfoActivity activity;
	
}
