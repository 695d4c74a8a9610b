/*
 * View click handler that starts a logout through the owning activity.
 */
package com.zalrovio.frame;

import android.view.View;

/**
 * 事件监听
 * 
 */
final class ExitConfirmClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ExitConfirmClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Passes the localized user_exit string to logoutAction.
		activity.logoutAction(activity.getString(R.string.user_exit));
	}
}
