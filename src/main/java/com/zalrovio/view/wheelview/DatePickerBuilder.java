/*
 * Chains button settings into a DialogParams. In create, it copies them onto a new
 * DatePickerDialog before that dialog is shown.
 */
package com.zalrovio.view.wheelview;

import android.content.Context;
import android.view.View;

import com.zalrovio.frame.R;

/**
 * 用来创建日期选择对话框的帮助类
 */
public final class DatePickerBuilder
{
	private final DialogParams params;

	/**
	 * @param context
	 */
	public DatePickerBuilder(final Context context)
	{
		this.params = new DialogParams(context);
	}

	public final DatePickerBuilder setCancelButton()
	{
		this.params.cancelText = this.params.context.getText(R.string.cancel);
		// With no cancel listener, the dialog's cancel button falls back to dismissing the dialog.
		this.params.cancelListener = null;
		return this;
	}

	public final DatePickerBuilder setOkButton(final View.OnClickListener listener)
	{
		this.params.okText = this.params.context.getText(R.string.ok);
		this.params.okListener = listener;
		return this;
	}
	/**
	 * 使用上面定义的参数创建对话框
	 * @return the new dialog
	 */
	public final DatePickerDialog create()
	{
		final DatePickerDialog dlg = new DatePickerDialog(this.params.context);
		// Must run before the dialog is shown, because onCreate reads the fields copied here.
		this.params.apply(dlg);
		return dlg;
	}
}
