/*
 * Runnable that creates an OrderServiceClient and calls sendPointLoginMessage with the user id
 * read from MainActivity at run time.
 */
package com.zalrovio.frame;

import com.zalrovio.util.OrderServiceClient;

final class UserInfoSyncRunnable implements Runnable {
	final MainActivity activity;
	
	UserInfoSyncRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OrderServiceClient client = new OrderServiceClient();
		client.sendPointLoginMessage(activity.getUserId());
	}
}
