/*
 * Sends the given content for the current user through OrderServiceClient.updateMessageUser on a
 * background thread, without reporting any result back.
 */
package com.zalrovio.frame;

import com.zalrovio.util.OrderServiceClient;

final class UserDataSaveThread extends Thread {

	final MainActivity activity;
	
	String content;

	public UserDataSaveThread(MainActivity activity, String content) {
		this.activity=activity;
		this.content = content;
	}

	@Override
	public void run() {
		super.run();
		OrderServiceClient client = new OrderServiceClient();
		client.updateMessageUser(activity.getUserId(), content);
	}
}
