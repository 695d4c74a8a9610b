/*
 * Dispatches broadcast actions to the main activity by action string. Some actions call activity
 * methods directly, such as showing the update dialog, refreshing the menu or stopping services.
 * Others post handler messages (7, 8, and a delayed 1111) or start background work
 * (IllegalCheckThread, car and collision sync, SerialNoThread). It also removes duplicate OBD
 * error codes before passing them to the route helper, and drives the GPS count label.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.zalrovio.util.CarSyncTask;
import com.zalrovio.util.CollisionSyncTask;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

final class MainBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainBroadcastReceiver(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("action_autoUpdate".equals(action)) {
			activity.updatePath = intent.getStringExtra("path");
			System.out.println("getUpdateContent====" + activity.updatePath);
			activity.showUpdateDialog();
		} else if ("initMainActivity".equals(action)) {
			activity.initMainActivity();
		} else if ("getLocationBack".equals(action)) {
			activity.locationText = intent.getStringExtra("location");
		} else if ("autoStartCheck".equals(action)) {
			int checkStatus = intent.getIntExtra("state", 0);
			// State 0, which is also the default when the extra is missing, is ignored.
			if (checkStatus != 0) {
				activity.handleAutoStartCheck(checkStatus);
			}
		} else if ("changeTabHostPosition".equals(action)) {
			// Index 2 and the message tag select the same tab. The radio button at index 2 is
			// checked so the tab bar stays in step.
			activity.tabHost.setCurrentTab(2);
			activity.tabHost.setCurrentTabByTag(activity
					.getString(R.string.message_nav));
			activity.tabGroup.check(activity.tabGroup.getChildAt(2).getId());
		} else if ("km.obderrcode".equals(action)) {
			String errcode = intent.getStringExtra("errcode");
			if(StringUtils2.isEmpty(errcode)){
				return;
			}
			List<String> list= new ArrayList<String>();
			StringBuffer buffer= new StringBuffer();
			// Keeps the first occurrence of each line, in order. For example, "P1\nP2\nP1" becomes
			// "P1\nP2" once the final newline is trimmed before storing.
			for (String str : errcode.split("\n")) {
				if (!list.contains(str)) {
					list.add(str);
					buffer.append(str+"\n");
				}
			}
			if(!StringUtils2.isEmpty(buffer.toString())){
				ExitApplication.getInstance().getRouteHelper().setErrorCodes(buffer.substring(0, buffer.length()-1));
			}
		} else if ("broadcast.menu.refresh".equals(action)) {
			activity.refreshMenu();
		} else if ("action_weather".equals(action)) {
			Message msg = new Message();
			msg.what = 7;
			activity.handler.sendMessage(msg);
		} else if ("action.autoCarIll".equals(action)) {
			// 车-自动推送
			new IllegalCheckThread(activity).start();
		} else if ("action_weather_btn".equals(action)) {
			Message msg = new Message();
			msg.what = 8;
			activity.handler.sendMessage(msg);
		} else if ("action_startservice".equals(action)) {
			// Message 1111 is posted after a 3-second delay rather than handled at once.
			activity.handler.sendEmptyMessageDelayed(1111, 3000L);
		} else if ("action_stopservice".equals(action)) {
			activity.stopServices();
		} else if ("uploadcars.action".equals(action)) {
			String userid = activity.getUserId();
			// Sync runs only for a logged-in user; "-1" means none.
			if (userid != null && !userid.equals("-1")) {
				new Thread(new CarSyncTask(userid)).start();
			}
		} else if ("uploadcollision.action".equals(action)) {
			String userid = activity.getUserId();
			if (userid != null && !userid.equals("-1")) {
				// 同步碰撞信息
				new Thread(new CollisionSyncTask(userid)).start();
			}
		} 
		else if ("km.location.gpscount".equals(action)) {
			int count = intent.getIntExtra("gpsCount", 0);
			switch (count) {
			// -1 shows the label with 0, -2 hides it, and any other value is shown as the count
			// itself.
			case -1:
				activity.gpsCountText.setText("0");
				activity.gpsCountText.setVisibility(View.VISIBLE);
				break;
			case -2:
				activity.gpsCountText.setVisibility(View.GONE);
				break;
			default:
				int checkone = activity.tabHost.getCurrentTab();
				// The label is made visible only when the first tab is current, but its text and
				// colour update either way. For example, 2 shows in red and 5 in white.
				if (checkone == 0) {
					activity.gpsCountText.setVisibility(View.VISIBLE);
				}
				// 少于3个时红色显示
				if (count < 3) {
					activity.gpsCountText.setTextColor(Color.RED);
				} else {
					activity.gpsCountText.setTextColor(Color.WHITE);
				}
				activity.gpsCountText.setText(count + "");
				break;
			}
		} else if ("km.user.login".equals(action)) {
			// 请求序列号
			new SerialNoThread(activity).start();
		}
	}
}
