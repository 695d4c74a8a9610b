package com.zalrovio.frm.driver;

import android.os.Handler;
import android.os.Message;

/**
 * 电子狗消息处理：6 打火后启动，7 熄火后停止
 */
final class EdogHandler extends Handler {

	final DriverTab4Service0 service;

	EdogHandler(DriverTab4Service0 service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			DriverTab4Service0.startEdog(service);
			break;
		case 7:
			// The saved "driver4" flag stays set, so the next ignition starts the e-dog again.
			DriverTab4Service0.stopEdog(service);
			break;
		default:
			break;
		}
	}
}
