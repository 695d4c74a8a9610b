/*
 * Handler that acts on msg.what. A value of -1 starts EmergencySmsThread, -2 shows
 * alarmResultMessage as a toast, and any other value updates the text of the alarm dialog.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 更新界面
 * 
 */

final class SmsCodeHandler extends Handler {
	final MainActivity activity;
	
	SmsCodeHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == -1) {
			new EmergencySmsThread(activity).start();
		} else if (msg.what == -2) {
			Toast.makeText(activity, activity.alarmResultMessage, 
					Toast.LENGTH_SHORT).show();
		} else {
			// The message shows 5 minus what; for example, what 2 shows 3 followed by the
			// sms_info_06 text.
			activity.alarmDialog.setMessage(
					(5 - msg.what) 
					+ activity.getString(R.string.sms_info_06));
		}
	}
}
