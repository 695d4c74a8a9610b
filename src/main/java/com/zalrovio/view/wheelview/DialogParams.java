/*
 * Holds button texts, listeners, a title and a starting calendar for a DatePickerDialog. apply
 * copies only the non-null values onto the dialog. The calendar defaults to the current time, so a
 * dialog made by the builder opens on now.
 */
package com.zalrovio.view.wheelview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * 创建对话框时使用的参数
 */
public final class DialogParams {
	public CharSequence okText;

	CharSequence cancelText;

	public View.OnClickListener okListener;

	View.OnClickListener cancelListener;

	public CharSequence title;

	public Calendar calendar;

	public final Context context;

	public DialogParams(final Context context) {
		this.context = context;
		calendar = Calendar.getInstance();
	}

	public final void apply(final DatePickerDialog dialog) {
		if (this.title != null) {
			dialog.setTitle(this.title);
		}
		if (this.okText != null) {
			dialog.sureText = this.okText;
			// The listener travels with its text; without okText it is not copied.
			dialog.sureListener = this.okListener;
		}
		if (this.cancelText != null) {
			dialog.cancelText = this.cancelText;
			dialog.cancelListener = this.cancelListener;
		}
		if (this.calendar != null) {
			dialog.calendar = this.calendar;
		}
	}
}
