/*
 * Rebuilds the day wheel whenever the watched wheel moves, so the day range fits the resulting
 * year and the entry selected on yearWheel.
 */
package com.zalrovio.frm.cloud;

import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.OnWheelChangedListener;
import com.zalrovio.view.wheelview.WheelView;

import java.util.List;

final class DayWheelChangeListener implements OnWheelChangedListener {
	final CloudActivity activity;
	private final WheelView yearWheel;
	private final WheelView dayWheel;
	private final List monthsWith31Days;
	private final List monthsWith30Days;

	DayWheelChangeListener(CloudActivity activity,
			List monthsWith31Days, WheelView yearWheel,
			WheelView dayWheel, List monthsWith30Days) {
		this.activity = activity;
		this.monthsWith31Days = monthsWith31Days;
		this.yearWheel = yearWheel;
		this.dayWheel = dayWheel;
		this.monthsWith30Days = monthsWith30Days;
	}

	@Override
	public final void onChanged(int newValue) {
		// newValue is an offset from activity.minYear, and yearWheel's index plus one is looked up
		// as a string in both lists; only a value in neither reaches the leap test. With minYear
		// 2000 and newValue 24 the year is 2024, divisible by 4 but not 100, giving 1 to 29.
		int beginYear = this.activity.minYear + newValue;
		if (this.monthsWith31Days
				.contains(String.valueOf(this.yearWheel.getCurrentItem() + 1)))
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (this.monthsWith30Days.contains(String
				.valueOf(this.yearWheel.getCurrentItem() + 1)))
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else if (((beginYear % 4 == 0) && (beginYear % 100 != 0))
				|| (beginYear % 400 == 0)) {
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		// Resets to the first day because the old position may not exist in the new range.
		this.dayWheel.setCurrentItem(0);
	}
}
