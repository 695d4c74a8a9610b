/*
 * Finishes the payment activity when it receives what 1, the code the web client posts. Any other
 * code is ignored.
 */
package com.zalrovio.frm.money;

import android.os.Handler;
import android.os.Message;

final class JdPayHandler extends Handler {
	final JdPayActivity activity;
	
	JdPayHandler(JdPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
		    activity.finish();		
			break;
		default:
			break;
		}
		
	}

}
