/*
 * Fetches the serial number for the saved user id from the server and reports back through the
 * activity's handler. On success it stores the number upper-cased under "serialNo" and sends
 * message 10; an empty or too-short result sends message 11.
 */
package com.zalrovio.frame;

import android.util.Log;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

final class SerialNoThread extends Thread {

	final MainActivity activity;

	SerialNoThread(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		super.run();
		// 从服务器获取序列号
		String userId = PrefsUtil.getUserId(activity);
		WebServiceDao sd = new WebServiceDao();
		String resultString = sd.getSnByUserId(userId);
		Log.i("MainActivity", "GetSerialNoThread  resultString="
				+ resultString);
		// Results of five characters or fewer are rejected, so "ABCDE" gives message 11 while
		// "ABCDEF" is saved.
		if (StringUtils2.isEmpty(resultString) || resultString.length() <= 5) {
			// 获取到序列号不正常
			activity.handler.sendMessage(activity.handler
					.obtainMessage(11));
		} else {
			// 保存得到的序列号
			PrefsUtil.putString(activity, "serialNo", resultString
					.toUpperCase());

			// 发送序列号验证成功消息
			activity.handler.sendMessage(activity.handler
					.obtainMessage(10));

		}
		return;
	}

}
