/*
 * Turns the show-register-dialog broadcast into message 1 on the activity's handler, so
 * FunctionListHandler shows the dialog from the handler's queue instead of inside onReceive.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 新用户弹出框
 */
final class RegisterDialogReceiver extends BroadcastReceiver {
	
	final FunctionListActivity activity;
	
	RegisterDialogReceiver(FunctionListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored.
		if (action.equals("action.showregsdialog")) {
			Message message = activity.handler.obtainMessage();
			message.what = 1;
			activity.handler.sendMessage(message);
		}
	}
}
