/*
 * Background thread that downloads the details for activity.shopId and stores the parsed
 * RepairShop in activity.shop. It then posts a code to the activity's handler: 1 on success, -1 or
 * -2 for those service replies, -1 for any exception, and -3 for an empty reply or one that parses
 * to null.
 */
package com.zalrovio.frm.repair;

import android.os.Message;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

/**
 * 加载修理厂详情线程
 */
final class LoadShopThread extends Thread {

	final RepairShopDetailActivity activity;
	
	LoadShopThread(RepairShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		Message msg = activity.handler.obtainMessage();

		try {
			// 获取修理厂详情
			String data = new WebServiceDao().getRepairShopInfo2(activity.shopId + "");
			if ("-1".equals(data)) {
				msg.what = -1;
				activity.handler.sendMessage(msg);
			} else if ("-2".equals(data)) {
				msg.what = -2;
				activity.handler.sendMessage(msg);
			} else if ("anyType{}".equals(data) || "{}".equals(data)
					|| StringUtils2.isEmpty(data)) {
				msg.what = -3;
				activity.handler.sendMessage(msg);
			} else {
				// activity.shop is written on this worker thread before the message is sent, and
				// the handler reads it on the UI thread once code 1 arrives.
				activity.shop = (RepairShop) JsonUtil.fromJson(data,
						RepairShop.class);
				if (activity.shop == null) {
					msg.what = -3;
				} else {
					msg.what = 1;
				}
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			activity.handler.sendMessage(msg);
		}
	}
}
