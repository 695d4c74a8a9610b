/*
 * Dialog button handler that dismisses the dialog and opens UserTabActivity; the which argument is
 * ignored, so every button wired to it does the same.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.frm.users.UserTabActivity;

/**
 * 登陆弹出框
 */
final class LoginDialogClickListener implements DialogInterface.OnClickListener {
	
	final FunctionListActivity activity;
	
	LoginDialogClickListener(FunctionListActivity activity){this.activity=activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent();
		intent.setClass(activity, UserTabActivity.class);
		activity.startActivity(intent);
	}
}
