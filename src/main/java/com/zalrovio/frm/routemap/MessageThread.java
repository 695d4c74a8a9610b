/*
 * Loads route data on a background thread and sends the integer result to the tab activity's
 * handler as the message's what.
 */
package com.zalrovio.frm.routemap;

import android.os.Message;

final class MessageThread extends Thread {
	final RouteMapTabActivity activity;

	MessageThread(RouteMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = this.activity.handler.obtainMessage();

		// 加载路书数据
		message.what = this.activity.loadRouteData();

		this.activity.handler.sendMessage(message);
	}
}
