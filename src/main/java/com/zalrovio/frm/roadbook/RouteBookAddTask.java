/*
 * Runs on a background thread and sends one "routebookadd" message for the current user through a
 * new OrderServiceClient; no result is checked or reported back.
 */
package com.zalrovio.frm.roadbook;

import com.zalrovio.util.OrderServiceClient;

final class RouteBookAddTask implements Runnable {

    final RouteBookAddReceiver receiver;

    RouteBookAddTask(RouteBookAddReceiver receiver) {
	this.receiver = receiver;
    }

    @Override
    public final void run() {

	// 告诉服务器，用户刚刚创建了一个行程。
	OrderServiceClient serviceClient = new OrderServiceClient();
	serviceClient.sendPointOtherMessage(receiver.activity.getUserId(),
		"routebookadd");

    }
}
