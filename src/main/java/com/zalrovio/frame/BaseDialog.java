package com.zalrovio.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Alert dialog drawn from the app's own layout (huz_alert_dialog) by its HuzAlertController.
 */
public class BaseDialog extends AlertDialog {
	final HuzAlertController controller;

	public BaseDialog(Context context) {
		this(context, R.style.dialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		controller = new HuzAlertController(context, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		controller.installContent();
	}

	@Override
	public void setTitle(CharSequence title) {
		controller.setTitle(title);
	}

	@Override
	public void setMessage(CharSequence message) {
		controller.setMessage(message);
	}

	@Override
	public void setView(View view) {
		controller.setView(view);
	}
}
