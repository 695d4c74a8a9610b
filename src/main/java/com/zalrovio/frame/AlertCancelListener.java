/*
 * Dialog button handler that cancels the dialog it is attached to, whatever button index the click
 * reports.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

/**
 * 事件监听
 * 
 */
final class AlertCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	AlertCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
