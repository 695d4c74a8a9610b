/*
 * Writes the date chosen on the three wheels back into the field that opened the picker, then
 * closes activity.datePickerDialog.
 */
package com.zalrovio.frm.users;

import android.view.View;

import com.zalrovio.view.wheelview.WheelView;

import java.text.DecimalFormat;

final class BirthDateConfirmListener implements View.OnClickListener {

	BirthDateConfirmListener(final UserEditInfoActivity activity,
			WheelView yearWheel2, WheelView monthWheel2,
			WheelView dayWheel2) {
		this.activity = activity;
		this.yearWheel = yearWheel2;
		this.monthWheel = monthWheel2;
		this.dayWheel = dayWheel2;
	}

	public final void onClick(View v) {
		// The "00" pattern pads month and day to two digits.
		DecimalFormat df = new DecimalFormat("00");

		// pendingSex picks the target: 1, set by BirthDateClickListener, is the birth date and 2,
		// set by LicenseDayClickListener, is the licence day. Any other value only dismisses the
		// dialog.
		if (activity.pendingSex == 1) {
			// Wheel items are zero-based offsets: with minYear 1950, items 30, 0 and 8 give
			// "1980-01-09".
			activity.birthdayButton.setText(yearWheel.getCurrentItem() + activity.minYear
					+ "-" + df.format((monthWheel.getCurrentItem() + 1)) + "-"
					+ df.format((dayWheel.getCurrentItem() + 1)));
			// userInfo takes its text from the button, so the two always match.
			activity.userInfo.setUser_birth(activity.birthdayButton.getText() + "");
		} else if (activity.pendingSex == 2) {
			activity.licenseDayButton.setText(yearWheel.getCurrentItem() + activity.minYear
					+ "-" + df.format((monthWheel.getCurrentItem() + 1)) + "-"
					+ df.format((dayWheel.getCurrentItem() + 1)));
			activity.userInfo.setLicense_day(activity.licenseDayButton.getText() + "");
		}
		activity.datePickerDialog.dismiss();
	}

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	final UserEditInfoActivity activity;
}
