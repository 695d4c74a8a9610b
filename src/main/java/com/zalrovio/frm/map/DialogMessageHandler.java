/*
 * Handler that passes each message's text to the shared loading dialog while the activity's
 * progress dialog is on screen, and drops the message otherwise.
 */
package com.zalrovio.frm.map;

import android.os.Handler;
import android.os.Message;

import com.zalrovio.frame.LoadingDialog;

/**
 * 进度对话框显示时，显示收到的消息文字
 *
 */
final class DialogMessageHandler extends Handler {
    final MapResultActivity3 activity;

    DialogMessageHandler(MapResultActivity3 activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        	// Senders must set obj, since toString() is called on it.
        	LoadingDialog.updateMessage(msg.obj.toString());
        }
    }

};
