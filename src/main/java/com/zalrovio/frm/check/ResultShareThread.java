/*
 * Builds a text message from the check time, car number and fault codes, then sends it through
 * activity.helper to the repair contact in the user settings, off the UI thread.
 */
package com.zalrovio.frm.check;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.TimeUtil;

final class ResultShareThread extends Thread {
	final CheckResultActivity activity;

	private ResultShareThread(CheckResultActivity checkresultactivity) {
		super();
		activity = checkresultactivity;
	}

	ResultShareThread(CheckResultActivity checkresultactivity, byte byte0) {
		this(checkresultactivity);
	}

	/**
	 * 把检测结果发送给修理厂
	 */
	@Override
	public final void run() {
		StringBuffer stringbuffer = (new StringBuffer()).append(activity.getString(R.string.checkhistory_mes_01))
				.append(TimeUtil.formatTime(activity.getCheckDay(), "yyyy\u5E74MM\u6708dd\u65E5 HH\u65F6mm\u5206ss\u79D2")).append(CheckResultActivity.getCarNumberMessage(activity))
				.append(activity.getString(R.string.checkhistory_mes_02));

		// The route helper's codes are newline-separated; they are rejoined with the separator
		// character and a trailing one is dropped, so "P0100\nP0200\n" becomes two codes with one
		// separator between them and none at the end.
		String s = ExitApplication.getInstance().getRouteHelper().getErrorCodes().replace("\n", "\u3001");

		if (s.endsWith("\u3001")) {
			s = s.substring(0, s.length() - 1);
		}
		stringbuffer.append(s).append(activity.getString(R.string.checkhistory_mes_03));

		activity.helper.sendSms(activity.userSetting.getRepairInfo(), stringbuffer.toString());
	}
}
