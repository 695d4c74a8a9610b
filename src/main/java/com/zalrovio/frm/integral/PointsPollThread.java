/*
 * Polls the balance service in a loop on a background thread while the activity's running flag is
 * set. With a network connection it queries by user id, copies pointsum and kmkbsum from the JSON
 * reply into the activity, posts message 1 and then waits three minutes. Without a connection it
 * retries after ten seconds.
 */
package com.zalrovio.frm.integral;

import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.JsonUtil;

import java.util.Map;

final class PointsPollThread extends Thread {
	final MyIntegralActivity activity;

	PointsPollThread(MyIntegralActivity ma) {
		activity = ma;
	}

	public final void run() {
		super.run();
		while (activity.running) {
			if (CommonUtils.isNetworkAvailable(activity.getApplicationContext())) {
				String tmp = activity.apiClient.queryMoneyKb(activity.getUserId());
				// 检查返回数据，
				if (!"-1".equals(tmp) && !"-2".equals(tmp) && !"-3".equals(tmp)) {
					// 成功则更新ui线程
					Map<String, String> map = JsonUtil.jsonToMap(tmp);
					activity.pointsSum = map.get("pointsum");
					activity.kbSum = map.get("kmkbsum");
					activity.handler.sendMessage(activity.handler
							.obtainMessage(1));
				} else {
					// An error code posts a message with what 0, which PointsHandler ignores, so
					// the last shown balances stay on screen.
					activity.handler.sendMessage(activity.handler.obtainMessage());
				}
				System.err.println("MyIntegralActivity-有网络连接-获取值成功！");
				try {
					Thread.sleep(180000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			} else {
				System.err.println("MyIntegralActivity-没有网络连接！");
				try {
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
