/*
 * Sleeps one second, then sends message 2 to the tab-5 activity's handler. If the sleep is
 * interrupted, the exception is printed and nothing is delivered.
 */
package com.zalrovio.frm.driver;

import android.os.Message;

final class DelayMsg2Thread extends Thread {
	
	final DriverTab5Activity activity;
	
	DelayMsg2Thread(DriverTab5Activity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		try {
			Thread.sleep(1000L);
			msg.what = 2;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
