package com.zalrovio.frm.map;

import android.os.Handler;
import android.os.Message;

/**
 * 路书绘制的定时消息：3 = 没有路书，2 = 截图，1 = 最后一遍的超时
 */
final class TimerHandler extends Handler {
	final MapResultActivity2 activity;

	TimerHandler(MapResultActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 3:
			activity.finishAndNotify();
			break;
		case 2:
			activity.addStartEndMarkers();
			activity.snapshot();
			break;
		case 1:
			if (activity.allLoaded) {
				activity.finishAndNotify();
			}
			break;
		}
	}
}
