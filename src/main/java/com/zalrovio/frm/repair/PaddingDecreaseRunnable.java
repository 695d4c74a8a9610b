/*
 * Moves activity.pageIndex down by one at a time until it reaches -100, posting message 0 to
 * loadHandler after each step with a 1 ms pause.
 */
package com.zalrovio.frm.repair;

final class PaddingDecreaseRunnable implements Runnable {
	final RepairShopTabActivity activity;
	
	PaddingDecreaseRunnable(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// If pageIndex is already -100 or lower, the loop does not run and nothing is posted.
		while (activity.pageIndex > -100) {
			--activity.pageIndex;
			activity.loadHandler.sendEmptyMessage(0);
			try {
				Thread.currentThread().sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
