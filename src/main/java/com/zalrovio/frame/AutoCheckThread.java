/*
 * Background thread that waits eleven seconds, then calls the activity's startAutoCheck, logging
 * any exception instead of rethrowing it.
 */
package com.zalrovio.frame;

final class AutoCheckThread extends Thread {

	final MainActivity activity;

	AutoCheckThread(MainActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			try {
				// 延时11秒
				sleep(11000);
				activity.startAutoCheck();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
