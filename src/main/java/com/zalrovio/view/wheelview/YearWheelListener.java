/*
 * Rebuilds the day wheel's range when the year changes, reading the month from the month wheel.
 * Only February's length depends on the year; other months get the same lengths as in the month
 * listener.
 */
package com.zalrovio.view.wheelview;

final class YearWheelListener implements OnWheelChangedListener {
	final DatePickerDialog dialog;

	YearWheelListener(final DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(final int newValue) {
		// newValue is the year wheel's index, so index 0 is startYear.
		final int year_num = DatePickerDialog.startYear + newValue;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (this.dialog.longMonthList.contains(String.valueOf(this.dialog.monthWheel
				.getCurrentItem() + 1))) {
			this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1,
					31));
		} else if (this.dialog.shortMonthList.contains(String.valueOf(this.dialog.monthWheel
				.getCurrentItem() + 1))) {
			this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1,
					30));
		} else {
			// 闰年
			if (((year_num % 4 == 0) && (year_num % 100 != 0))
					|| (year_num % 400 == 0)) {
				this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(
						1, 29));
			} else {
				this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(
						1, 28));
			}
		}
		// Resets to the first day even when the month's length did not change.
		this.dialog.dayWheel.setCurrentItem(0);
	}
}
