/*
 * Runnable that sends an "accident" point message for the current user through a new
 * OrderServiceClient. SendThread starts it on its own thread after a successful upload, and its
 * result is not reported back.
 */
package com.zalrovio.frm.photo;

import com.zalrovio.util.OrderServiceClient;

/**
 * 事故播报线程
 * @名称：AccidentReportRunnable.java
 * 
 */
final class AccidentReportRunnable implements Runnable {
	final SendThread sendThread;

	AccidentReportRunnable(SendThread sendThread) {
		this.sendThread = sendThread;
	}

	@Override
	public final void run() {
		OrderServiceClient orderServiceHelper = new OrderServiceClient();
		orderServiceHelper.sendPointOtherMessage(sendThread.activity.getUserId(), "accident");
	}
}
