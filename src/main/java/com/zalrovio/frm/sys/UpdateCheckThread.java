/*
 * Runs the update request in the background: it sends the device id, the version name and the
 * stored province joined with the city, then stores the reply in activity.updateMessage. It posts
 * code 1 when text came back and code 2 when the reply was empty or the call threw. The message is
 * taken from the handler in the constructor and sent only once.
 */
package com.zalrovio.frm.sys;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.StringUtils2;

final class UpdateCheckThread extends Thread {
	final AboutActivity activity;
	Message message;

	UpdateCheckThread(AboutActivity activity) {
		super();
		this.activity = activity;
		this.message = activity.messageHandler.obtainMessage();
	}

	/** 后台检测更新 */
	public final void run() {
		try {
			String province = activity.getPreference("province");
			String city = activity.getPreference("city");
			String prodivnce2 = null;
			if (province != null) {
				prodivnce2 = province;
			}
			if (city != null) {
				prodivnce2 += city;
			}
			WebServiceDao webService = new WebServiceDao();
			activity.updateMessage = webService.getUpdateCity(activity.deviceId
					, activity.getVersionName(), prodivnce2);
			if(StringUtils2.isEmpty(activity.updateMessage)){
				message.what = 2;
			}else{
				message.what = 1;
				
			}
			activity.messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
			activity.messageHandler.sendMessage(message);
		}
	}
}
