/*
 * Runs activity.saveRoadBook off the UI thread and sends its int result as message.what through
 * the activity's handler.
 */
package com.zalrovio.frm.roadbook;

import android.os.Message;

final class SaveRoadBookThread extends Thread {
	final AddRoadBookActivity activity;

	private SaveRoadBookThread(final AddRoadBookActivity activity) {
		super();
		this.activity = activity;
	}

	SaveRoadBookThread(final AddRoadBookActivity activity, final byte b) {
		this(activity);
	}

	public final void run() {
		Message message = activity.handler.obtainMessage();
		message.what = activity.saveRoadBook();
		activity.handler.sendMessage(message);
	}
}
