/*
 * On confirmation, clears the session and installs the settings stored under user id "-1" as the
 * app-wide setting. It then notifies other parts of the app with five broadcasts sent in a fixed
 * order. Each broadcast is identified only by its action string, except the data-service one,
 * which also carries an id extra.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.entity.User_setting;

/**
 * 事件监听
 * 
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	LogoutConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		// 清除缓存
		activity.clearSession();
		// 清除用户设置信息
		User_setting userSetting = activity.userSettingStore.findByUserId("-1");
		ExitApplication.getInstance().setUserSetting(userSetting);
		// 停止播放
		if (!userSetting.getSound2()) {
			// If sound is off in the loaded settings, the pending voice queue is emptied at once.
			activity.voiceQueue.clear();
		}
		// 自动监控车警
		Intent carIllIntent = new Intent();
		carIllIntent.setAction("action.autoCarIll");
		activity.sendBroadcast(carIllIntent);
		// 数据服务
		Intent dataIntent = new Intent();
		dataIntent.setAction("km.dataservice");
		// The id -3 is the only payload any of these broadcasts carries.
		dataIntent.putExtra("id", -3);
		activity.sendBroadcast(dataIntent);
		// 用户路书
		Intent roadbookIntent = new Intent();
		roadbookIntent.setAction("updateRoadbook");
		activity.sendBroadcast(roadbookIntent);
		// 登录、登出
		Intent loginIntent = new Intent();
		loginIntent.setAction("loginorout");
		activity.sendBroadcast(loginIntent);
		
		// 列表重载
		Intent menuIntent = new Intent();
		menuIntent.setAction("broadcast.menu.refresh");
		activity.sendBroadcast(menuIntent);
	}
	
}
