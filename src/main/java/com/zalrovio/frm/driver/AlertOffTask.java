/*
 * Runs on the Timer's own thread two seconds after alert mode is turned off, so it only posts
 * message 2 and leaves hiding the text to the handler.
 */
package com.zalrovio.frm.driver;

import android.os.Message;

import java.util.TimerTask;

final class AlertOffTask extends TimerTask {
	
	final AlertModeClickListener parent;
	
	AlertOffTask(AlertModeClickListener amcl) {
		this.parent = amcl;
	}

	public final void run() {
		Message msg = parent.activity.handler.obtainMessage();
		msg.what = 2;
		parent.activity.handler.sendMessage(msg);
	}
}
