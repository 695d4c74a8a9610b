/*
 * OK button of the date wheel dialog: turns the chosen calendar into time text, shows the matching
 * videos when findVideos finds some and a toast when it finds none, and dismisses the dialog in
 * both cases.
 */
package com.zalrovio.frm.driver;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class WheelConfirmClickListener implements View.OnClickListener {
	final DateWheelClickListener parent;

	WheelConfirmClickListener(final DateWheelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final View v) {
		// 将选中的值转换为时间文字
		final String showtext = DriverTab5Activity.toTimeText(
				this.parent.activity.wheelDialog.getCalendar());
		final boolean showresult = this.parent.activity
				.findVideos(showtext);
		if (showresult) {
			this.parent.activity.showSelectedVideos();
		} else {
			Toast.makeText(this.parent.activity,
					R.string.notfind_video, Toast.LENGTH_SHORT)
					.show();
		}
		// dialog隐藏操作
		this.parent.activity.wheelDialog.dismiss();
	}
}
