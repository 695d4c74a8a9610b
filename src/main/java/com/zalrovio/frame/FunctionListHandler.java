/*
 * Handler that reacts only to message 1, posted by RegisterDialogReceiver, by showing the
 * registration dialog on the handler's thread; other message codes are ignored.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;

/**
 * 功能列表消息处理
 */
final class FunctionListHandler extends Handler {
	
	final FunctionListActivity activity;
	
	FunctionListHandler(FunctionListActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			FunctionListActivity.showRegisterDialog(activity);
			break;
		}
	}
}
