/*
 * Waits nine seconds on a background thread, then sends message 1 to the activity's handler. An
 * interruption skips the message and is only logged.
 */
package com.zalrovio.frame;

import android.os.Message;

final class WelcomeDelayThread extends Thread {

	final MainActivity activity;

	WelcomeDelayThread(MainActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			sleep(9000); // 延时9秒
			Message message = activity.handler.obtainMessage();
			message.what = 1;
			activity.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
