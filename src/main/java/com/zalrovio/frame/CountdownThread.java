/*
 * Counts the alarm dialog down for up to five seconds, sending ticks 1 to 5 to alarmHandler. It
 * then clears alarmShowing, sends -1 unless the alarm was cancelled, and closes the dialog.
 */
package com.zalrovio.frame;

import android.os.Message;

final class CountdownThread extends Thread {

	final MainActivity activity;

	CountdownThread(MainActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			int t = 1;
			while (t <= 5) {
				sleep(1000);
				Message headler = activity.alarmHandler.obtainMessage();
				headler.what = t++;
				// The tick is obtained before this check but is not sent once the user has
				// cancelled.
				if (activity.alarmCancelled) {
					break;
				}
				activity.alarmHandler.sendMessage(headler);

			}
			activity.alarmShowing = false;
			if (!activity.alarmCancelled) {
				Message textTil = activity.alarmHandler.obtainMessage();
				textTil.what = -1;
				activity.alarmHandler.sendMessage(textTil);
			}
			// 关闭对话框
			activity.alarmDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
