/*
 * Handler bound to the statistics activity whose handleMessage has only a default case, so every
 * message is ignored.
 */
package com.zalrovio.frm.carStatistics;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final StatisticsymdActivity activity;

	MessageHandler(StatisticsymdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}
}
