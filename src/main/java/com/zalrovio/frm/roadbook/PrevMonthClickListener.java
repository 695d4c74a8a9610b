/*
 * Previous-month button in the date picker; it delegates to the static
 * DateWidgetActivity.showPreviousMonth.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

/**
 * 上一个月按钮点击事件处理器
 */
final class PrevMonthClickListener implements View.OnClickListener {

	final DateWidgetActivity activity;

	PrevMonthClickListener(final DateWidgetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		DateWidgetActivity.showPreviousMonth(activity);
	}
}
