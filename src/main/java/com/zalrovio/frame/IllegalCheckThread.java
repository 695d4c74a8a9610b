/*
 * Refreshes the user's traffic-violation count in the background. It syncs violations through
 * CarUtil, reloads the local list, and keeps a per-user-and-car record of violation times, so only
 * times not seen before add to the stored count. The result is written to the static
 * MainActivity.illegalCount, and message 50 to the activity's handler signals that it is ready.
 */
package com.zalrovio.frame;

import android.os.Message;

import com.zalrovio.dao.CarIllegalAutoDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.CarIllegal_auto;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class IllegalCheckThread extends Thread {
	
	final MainActivity activity;

	IllegalCheckThread(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		// 重置违章数
		MainActivity.illegalCount = 0;
		// 重置缓存的信息
		CarUtil.resetCache();
		// 先同步，然后查询
		String userId = activity.getUserId();
		// Without a real user id the count stays 0, so nothing is saved and only message 50 is
		// sent.
		if (!StringUtils2.isEmpty(userId) && !userId.equals("-1")) {
			// 先同步这个人的违章
			try{
				MainActivity.illegalCount = CarUtil.syncViolations(userId);
				// 查询本地违章条数
				activity.loadLocalIllegals();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// A negative sync result is treated as no violations.
		if (MainActivity.illegalCount < 0) {
			MainActivity.illegalCount = 0;
		}
		// 保存违章记录并累计新增条数
		if (MainActivity.illegalCount > 0) {
			String carId = null;
			UserInfoDao userInfoDao = new UserInfoDao();
			Cs_user_info userinfo = userInfoDao.findUserById(activity
					.getUserId());
			if (userinfo == null) {
				// Falls back to car id "-1" when no user record is found.
				carId = "-1";
			} else {
				carId = userinfo.getCar_id();
			}

			CarIllegalAutoDao dao = new CarIllegalAutoDao();
			// 判断数据库里面是否有值
			CarIllegal_auto c = dao.findByUserAndCar(activity.getUserId(), carId);
			if (c == null) {
				CarIllegal_auto data = new CarIllegal_auto();
				data.setCarid(carId);
				data.setUserid(activity.getUserId());
				data.setFlag(MainActivity.illegalCount);
				String carillegal = "";
				// Stores the times joined by ';'. For example, times t1 and t2 become "t1;t2" once
				// the trailing separator is cut.
				for (Map<String, String> map : CarUtil.illegalRecords) {
					carillegal = carillegal + map.get("illegal_time") + ";";
				}
				if(carillegal.length()>0){
					carillegal = carillegal.substring(0,carillegal.length()-1);
					data.setCarillegal(carillegal);
				}
				dao.save(data);
			} else {
				// The stored times let this run count only new ones. Example: stored "t1;t2" and
				// synced t2 and t3 add 1 to the stored flag.
				String[] storedTimes = c.getCarillegal().split(";");
				List<String> storedTimeList = new ArrayList<String>();
				for (String storedTime : storedTimes) {
					storedTimeList.add(storedTime);
				}
				int count = 0;
				String carillegal = "";
				for (Map<String, String> map : CarUtil.illegalRecords) {
					String illegal_time = map.get("illegal_time");
					carillegal = carillegal + illegal_time + ";";
					if (!storedTimeList.contains(illegal_time)) {
						count++;
					}
				}
				CarIllegal_auto data = new CarIllegal_auto();
				data.setCarid(carId);
				data.setUserid(activity.getUserId());
				data.setFlag(c.getFlag() + count);
				if(carillegal.length()>0){
					carillegal = carillegal.substring(0,carillegal.length()-1);
					data.setCarillegal(carillegal);
				}
				dao.save(data);
				// The count reported to the UI becomes the accumulated total, not just this sync's
				// result.
				MainActivity.illegalCount = c.getFlag() + count;
			}
		}
		System.out.println("违章-自动推送：" + MainActivity.illegalCount);
		Message tip = activity.handler.obtainMessage();
		tip.what = 50;
		activity.handler.sendMessage(tip);
	}
}
