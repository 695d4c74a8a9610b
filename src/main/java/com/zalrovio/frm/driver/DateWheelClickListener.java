/*
 * Opens a date wheel dialog for choosing which recorded videos to show, but only while no
 * recording is running; during recording a toast is shown instead.
 */
package com.zalrovio.frm.driver;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.view.wheelview.DatePickerBuilder;

/**
 * 点击开启日期选择对话框
 */
final class DateWheelClickListener implements View.OnClickListener {
	final DriverTab5Activity activity;

	DateWheelClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (DriverTab5Activity.recording) {
			Toast.makeText(this.activity,R.string.driver_tab5_xml_05,
					Toast.LENGTH_SHORT).show();
		} else {
			// 创建日期选择对话框
			this.activity.wheelDialog = new DatePickerBuilder(
					this.activity)
					.setOkButton(
							new WheelConfirmClickListener(
									this)).setCancelButton()
					.create();
			// The window is blurred behind and set to 0.9 opacity; the dialog is kept in
			// wheelDialog so WheelConfirmClickListener can read its calendar and dismiss it.
			final Window Wdialog = this.activity.wheelDialog.getWindow();
			Wdialog.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
					WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			final WindowManager.LayoutParams params = Wdialog.getAttributes();
			params.alpha = 0.9f;// 设置窗口的透明度
			Wdialog.setAttributes(params);
			this.activity.wheelDialog.show();
		}
	}
}
