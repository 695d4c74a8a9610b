/*
 * Fetches the user's rank on a background thread and reports the outcome to the score screen's
 * handler: what 1 when a rank arrived, and what 2 when the service answered -1 or any step threw.
 */
package com.zalrovio.frm.score;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;

import com.zalrovio.dao.WebServiceDao;

 final class ScoreFetchThread extends Thread {
	final ScoreLevelActivity activity;

	 ScoreFetchThread(ScoreLevelActivity activity) {
		this.activity = activity;
	}


	public void run() {
		Message message = activity.handler.obtainMessage();

		try {
			SharedPreferences shareForUserId = activity.getSharedPreferences("zalrovio", Activity.MODE_PRIVATE);
			// A user id missing from the preferences is sent as "-1".
			String userId = shareForUserId.getString("userid", "-1");
			WebServiceDao dao = new WebServiceDao();
			activity.rank = dao.getConsumerCount(userId);
			if (activity.rank == -1) {
				message.what = 2;
				activity.handler.sendMessage(message);

			} else {
				message.what = 1;
				activity.handler.sendMessage(message);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}
}
