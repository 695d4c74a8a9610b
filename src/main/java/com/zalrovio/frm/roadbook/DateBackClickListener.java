/*
 * Back button of the date picker; it leaves through onBackPressed without setting a result, unlike
 * a route tap.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

/**
 * 日历中返回按钮事件处理器
 */
final class DateBackClickListener implements View.OnClickListener {
	final DateWidgetActivity activity;

	DateBackClickListener(final DateWidgetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.onBackPressed();
	}
}
