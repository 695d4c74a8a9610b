/*
 * Next-month button in the date picker; it delegates to the static
 * DateWidgetActivity.showNextMonth.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

/**
 * 下一个月按钮点击事件处理器
 */
final class NextMonthClickListener implements View.OnClickListener {

	final DateWidgetActivity activity;

	NextMonthClickListener(final DateWidgetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		DateWidgetActivity.showNextMonth(activity);
	}
}
