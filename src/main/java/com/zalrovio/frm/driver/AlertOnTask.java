/*
 * Runs on the Timer's thread after alert mode turns on. It sends message 2 so the activity's
 * handler hides the mode text on its own thread.
 */
package com.zalrovio.frm.driver;

import android.os.Message;

import java.util.TimerTask;

final class AlertOnTask extends TimerTask {
	
	final AlertModeClickListener parent;
	
	AlertOnTask(AlertModeClickListener amcl) {
		this.parent = amcl;
	}

	public final void run() {
		Message msg = parent.activity.handler.obtainMessage();
		msg.what = 2;
		parent.activity.handler.sendMessage(msg);
	}
}
