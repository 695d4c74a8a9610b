package com.zalrovio.util;

import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.User_setting;

import java.util.Map;

/**
 * 设置同步Task
 */
public final class SettingSyncTask implements Runnable {
	private String userId;

	public SettingSyncTask(String userId) {
		this.userId = userId;
	}

	@Override
	public final void run() {
		UserSettingDao userSettingDao = new UserSettingDao();
		User_setting userSetting = userSettingDao.findByUserId(userId);
		if (userSetting != null) {
			String userIdTemp = userSetting.getUserId();
			if (userIdTemp != null && !userIdTemp.equals("-1")) {
				Map<String,String> userSettingList = ServerClient.toSettingMap(userSetting);
				ServerClient serverClient = new ServerClient();
				serverClient.uploadSettingInfo(userSettingList, userId);
			}
		}
	}
}
