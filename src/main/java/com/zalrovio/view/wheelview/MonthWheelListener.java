/*
 * Resizes the day wheel to the length of the chosen month and moves it back to the first day.
 */
package com.zalrovio.view.wheelview;

final class MonthWheelListener implements OnWheelChangedListener {
	final DatePickerDialog dialog;

	MonthWheelListener(final DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(final int newValue) {
		// Wheel index 0 shows month 1, so index 1 becomes 2, which is in neither list and falls
		// through to the February branch.
		final int month_num = newValue + 1;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (this.dialog.longMonthList.contains(String.valueOf(month_num))) {
			this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1,
					31));
		} else if (this.dialog.shortMonthList.contains(String.valueOf(month_num))) {
			this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1,
					30));
		} else {
			// Reads the year as the year wheel's index plus startYear. A year divisible by 4 but
			// not by 100, or divisible by 400, gets 29 days.
			if (((this.dialog.yearWheel.getCurrentItem() + DatePickerDialog.startYear) % 4 == 0 && (this.dialog.yearWheel
					.getCurrentItem() + DatePickerDialog.startYear) % 100 != 0)
					|| (this.dialog.yearWheel.getCurrentItem() + DatePickerDialog.startYear)
							% 400 == 0) {
				this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(
						1, 29));
			} else {
				this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(
						1, 28));
			}
		}
		// Always returns to the first day, because the old index may not exist in a shorter month.
		this.dialog.dayWheel.setCurrentItem(0);
	}
}
