/*
 * Resizes the day wheel when the month changes. newValue is taken as the zero-based month, and the
 * year for the leap check is yearWheel's item plus activity.minYear.
 */
package com.zalrovio.frm.users;

import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.OnWheelChangedListener;
import com.zalrovio.view.wheelview.WheelView;

import java.util.List;

final class YearWheelListener implements OnWheelChangedListener {

	YearWheelListener(final UserEditInfoActivity activity, final List longMonths,
			          final WheelView day, final List shortMonths,final WheelView year) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.dayWheel = day;
		this.shortMonths = shortMonths;
		this.yearWheel = year;
	}
	
	@Override
	public final void onChanged(int newValue) {
		int month = newValue + 1;
		// Month numbers are compared as strings, e.g. item 1 becomes "2"; a month in neither list
		// falls through to the leap-year branch.
		if (longMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Groups as (divisible by 4 and not by 100) or divisible by 400: 2000 and 2024 get 29
			// days, 1900 gets 28.
			if (((yearWheel.getCurrentItem() + activity.minYear) % 4 == 0) && ((yearWheel.getCurrentItem() + activity.minYear) % 100 != 0) || ((yearWheel.getCurrentItem() + activity.minYear) % 400 == 0)) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		// The day goes back to the first item so that a selection past the new last day cannot
		// remain.
		dayWheel.setCurrentItem(0);
	}

	private final List longMonths;
	private final List shortMonths;
	private final WheelView dayWheel;
	private final WheelView yearWheel;
	final UserEditInfoActivity activity;
}
