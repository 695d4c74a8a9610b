/*
 * Runs on the main thread and, on message 1 from PointsPollThread, shows the latest point and coin
 * totals, shrinking the text size as the strings grow so they fit. Any other message code does
 * nothing.
 */
package com.zalrovio.frm.integral;

import android.os.Handler;
import android.os.Message;

final class PointsHandler extends Handler {
	final MyIntegralActivity activity;
	PointsHandler(MyIntegralActivity ma) {
		activity = ma;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:// update UI
			if (activity.pointsSum != null) {
				// Up to 4 characters keep the current size, 5 get 20, 6–7 get 15 and longer get
				// 10; for example "123456" has length 6 and gets 15.
				if(activity.pointsSum.length()>4 && activity.pointsSum.length()<=5) {
					activity.pointsView.setTextSize(20.0F);
				} else if (activity.pointsSum.length()>5 && activity.pointsSum.length()<=7) {
					activity.pointsView.setTextSize(15.0F);
				} else if (activity.pointsSum.length()>7) {
					activity.pointsView.setTextSize(10.0F);
				}
				activity.pointsView.setText(activity.pointsSum);
			}
			//更新可币
			if(activity.kbSum != null) {
				// Coin thresholds differ: up to 2 characters keep the size, 3–4 get 40, 5–6 get
				// 30, 7–9 get 20 and longer get 10.
				if(activity.kbSum.length()>2 && activity.kbSum.length()<=4) {
					activity.kbView.setTextSize(40.0F);
				} else if (activity.kbSum.length()>4 && activity.kbSum.length()<=6) {
					activity.kbView.setTextSize(30.0F);
				} else if (activity.kbSum.length()>6 && activity.kbSum.length()<=9) {
					activity.kbView.setTextSize(20.0F);
				} else if (activity.kbSum.length()>9) {
					activity.kbView.setTextSize(10.0F);
				}
				activity.kbView.setText(activity.kbSum);
			}
			break;
		default:
			break;
		}
	}
}
