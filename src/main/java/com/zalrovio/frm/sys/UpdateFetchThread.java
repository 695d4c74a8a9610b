/*
 * First stage of an update check: it asks whether a newer version exists for this device, version
 * and province joined with city. On a yes it fetches the release text, stores its parsed file size
 * and posts code 0 so the update dialog appears. A null, empty or "-1" answer posts -1, and any
 * exception posts 2.
 */
package com.zalrovio.frm.sys;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class UpdateFetchThread extends Thread {
	final AboutActivity activity;
	Message message;

	UpdateFetchThread(AboutActivity activity) {
		super();
		this.activity = activity;
		this.message = activity.messageHandler.obtainMessage();
	}

	/** 后台检测更新 */
	public final void run() {
		try {
			WebServiceDao webService = new WebServiceDao();
			String province = activity.getPreference("province");
			String city = activity.getPreference("city");
			String prodivnce2 = null;
			if (province != null) {
				prodivnce2 = province;
			}
			if (city != null) {
				prodivnce2 += city;
			}
			activity.updateMessage = webService.getUpdateCityText(activity.deviceId, activity.getVersionName(), prodivnce2);
			if (activity.updateMessage != null && activity.updateMessage.length() > 0
							&& !activity.updateMessage.equals("-1")) {
				activity.updateMessage = webService.getVersionTxtCity(activity.getVersionName(), prodivnce2);
				if (!StringUtils2.isEmpty(activity.updateMessage)) {
					

					// The size is parsed from the raw text before the @@@ markers are replaced,
					// and handler code 1 reads it back later.
					activity.saveVersionSize(StringUtils2.parseFileSize(activity.updateMessage));
					// Each @@@ becomes a line break, so "A@@@B" shows as two lines in the dialog.
					activity.updateMessage = activity.updateMessage.replace("@@@",
							"\n");
					if (activity.updateMessage.length() == 0) {
						activity.updateMessage = activity
								.getString(R.string.software_update);
					}
					message.what = 0;
					activity.messageHandler.sendMessage(message);
				}
			} else {  // 如果服务器没有新版本号，就说明现在的版本号是最新的
				message.what = -1;
				activity.messageHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
			activity.messageHandler.sendMessage(message);
		}
	}
}
