/*
 * Background task started after a save: sends the user's id with the "collision" tag through
 * OrderServiceClient's sendPointOtherMessage.
 */
package com.zalrovio.frm.collision;

import com.zalrovio.util.OrderServiceClient;

final class SyncRunnable implements Runnable {
	final SaveClickListener saveListener;

	SyncRunnable(SaveClickListener saveListener) {
		this.saveListener = saveListener;
	}

	/* （非 Javadoc）
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		new OrderServiceClient().sendPointOtherMessage(
				saveListener.activity.userId, "collision");
	}
}
