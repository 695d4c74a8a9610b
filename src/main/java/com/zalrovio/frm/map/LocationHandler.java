package com.zalrovio.frm.map;

import android.os.Handler;
import android.os.Message;

/**
 * 定时消息：2 = 绘制路线和起终点，1 = 截图并返回路书
 */
final class LocationHandler extends Handler {
	final MapResultActivity3 activity;

	LocationHandler(MapResultActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 2) {
			activity.drawRoutes();
			activity.addStartEndMarkers();
		} else if (msg.what == 1) {
			activity.takeSnapshot();
		}
	}
}
