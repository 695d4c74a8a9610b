/*
 * Dialog button handler that cancels the dialog first and then opens UserLoginActivity through an
 * explicit intent, so the dialog does not stay open behind the login screen.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.frm.users.UserLoginActivity;

/**
 * 事件监听
 * 
 */
final class LoginPromptListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	LoginPromptListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent it = new Intent(); 
		it.setClass(activity, UserLoginActivity.class);
		activity.startActivity(it);
	}
	
}
