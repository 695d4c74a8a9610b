/*
 * Runs after the alarm countdown. If the alarm was not cancelled, it texts every stored emergency
 * contact of the user, records each message in history, and backs the history up to the cloud when
 * online. It then reports the accident to the server for a logged-in user. Finally it sends
 * message -2 to alarmHandler so the activity can show alarmResultMessage. A cancelled alarm only
 * resets the flag and sends nothing, not even -2.
 */
package com.zalrovio.frame;

import android.os.Message;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Collision;
import com.zalrovio.entity.CollisionHistory;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frm.cloud.CloudSyncData;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class EmergencySmsThread extends Thread {

	final MainActivity activity;

	EmergencySmsThread(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		// 弹出框时间到-发送。取消-不发送
		if(activity.alarmCancelled){
			// 取消
			activity.alarmCancelled = false;
		}else{
			// Contacts are looked up first. An empty list skips the SMS block and sets the
			// no-contacts message instead.
			List<Collision> list = activity.collisionDao.listByUser(activity.getUserId());
			if (list.size() > 0) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(activity.getString(R.string.dateformat05));
				activity.alarmTime = simpleDateFormat.format(new Date());
				// 获取车牌号
				String carid="";
				UserInfoDao userInfoDao = new UserInfoDao();
				Cs_user_info userinfo = userInfoDao.findUserById(activity
						.getUserId());
				if (userinfo != null) {
					carid = userinfo.getCar_id();
				}
				// An empty car id or "-1" means no car is set, so carNo keeps whatever value it
				// already held.
				if (!StringUtils2.isEmpty(carid) && !"-1".equals(carid)) {
					Cs_cars cscars = activity.carsDao.findByCarId(carid,
							activity.getUserId());
					if (cscars != null && cscars.getCar_no() != null
							&& cscars.getCar_no().length() > 0) {
						activity.carNo = cscars.getCar_no();
					}
				}
				// 获取车速
				DecimalFormat decimalFormat = new DecimalFormat("0");
				// Replaces the speed string stored by the broadcast receiver. The "0" pattern
				// rounds to a whole number, so 57.6 becomes "58".
				activity.speed = decimalFormat.format(ExitApplication.getInstance().getRouteHelper().getSpeed());
				if (activity.speed == null) {
					activity.speed = "--";
				}
				
				// 发送信息
				StringBuffer buffer = new StringBuffer();
				// Layout: sms_info_01, time, sms_info_02, location, sms_info_03, plate,
				// sms_info_04, speed, sms_info_05. The message is built once and sent unchanged to
				// every contact.
				buffer.append(activity.getString(R.string.sms_info_01));
				buffer.append(activity.alarmTime);
				buffer.append(activity.getString(R.string.sms_info_02));
				buffer.append(activity.locationText);
				buffer.append(activity.getString(R.string.sms_info_03));
				buffer.append(activity.carNo);
				buffer.append(activity.getString(R.string.sms_info_04));
				buffer.append(activity.speed);
				buffer.append(activity.getString(R.string.sms_info_05));
				for (Iterator<Collision> iterator = list.iterator(); iterator
						.hasNext();) {
					Collision collision = iterator.next();
					// Each contact gets its own SMS and its own history row with a fresh id.
					activity.smsSender.sendSms(collision.getPhone() + "",
							buffer.toString());
					// 保存记录
					CollisionHistory collHistory= new CollisionHistory();
					collHistory.setId(IdGenerator.newId());
					collHistory.setUsid(activity.getUserId());
					collHistory.setContent(buffer.toString());
					collHistory.setPhone(collision.getPhone()+"");
					collHistory.setName(collision.getName());
					collHistory.setTime(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
					activity.historyDao.insertHistory(collHistory);
				}
				// 全部好友都发送完毕后，将短信信息同步到云端
				// 判断是否有网络
				if (CommonUtils.isNetworkAvailable(activity)
						&& !"-1".equals(activity.getUserId())) {
					if (list != null && list.size() > 0) {
						// 备份碰撞信息
						CloudSyncData c = new CloudSyncData();
						String cloudDataString = c
								.buildCollisionJson(activity.getUserId());
						if (cloudDataString != null) {
							WebServiceDao sd = new WebServiceDao();
							int r = sd.backUpData(activity.getUserId(),
									cloudDataString);
							// Local collision history is deleted only after the server returns a
							// positive result, so a failed upload keeps it for a later attempt.
							if (r > 0) {
								new CloudSyncData().db.deleteCollisionHistory(activity
										.getUserId());
							}
						}
					}
				}

				activity.alarmResultMessage = activity
						.getString(R.string.help_message_sent);

			} else {
				activity.alarmResultMessage = activity.getString(R.string.no_emergency_contacts);
			}

			// 上传车祸信息到4S店
			if (!activity.getUserId().equals("-1")) {
				UserInfoDao userOperation = new UserInfoDao();
				Cs_user_info cs_user = userOperation
						.findUserById(activity.getUserId());
				if (cs_user != null) {
					WebServiceDao sd = new WebServiceDao();
					sd.saveAccident2Shop(activity.getUserId(), cs_user
							.getCar_id(), activity.accidentLocation, activity.speed,
							activity.address);
				}
			}

			// Message -2 tells alarmHandler the send step has finished, whichever result message
			// was set.
			Message tip = activity.alarmHandler.obtainMessage();
			tip.what = -2;
			activity.alarmHandler.sendMessage(tip);
		
		}
	}

}
