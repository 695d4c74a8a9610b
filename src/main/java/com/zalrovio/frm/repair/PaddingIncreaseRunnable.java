/*
 * Moves activity.pageIndex up by one at a time until it reaches 0, posting message 0 to
 * loadHandler after each step with a 1 ms pause.
 */
package com.zalrovio.frm.repair;

final class PaddingIncreaseRunnable implements Runnable {
	final RepairShopTabActivity activity;
	
	PaddingIncreaseRunnable(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// For example, starting from -100 this posts 100 messages, and starting at 0 or above it
		// posts none.
		while (activity.pageIndex < 0) {
			++activity.pageIndex;
			activity.loadHandler.sendEmptyMessage(0);
			try {
				Thread.currentThread().sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
