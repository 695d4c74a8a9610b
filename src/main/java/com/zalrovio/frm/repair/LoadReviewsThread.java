/*
 * Background thread that fetches the next page of reviews for the activity's shop and reports the
 * outcome to the activity's handler as a Message code. It sends 1 after appending the page to
 * reviews, -1 or -2 when the service returns those strings, -3 for an empty reply, and -1 for any
 * exception. RepairShopDetail3Handler turns these codes into a list refresh or status text on the
 * load-more button.
 */
package com.zalrovio.frm.repair;

import android.os.Message;

import com.zalrovio.entity.RepairShopReview;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载修理厂评论信息线程
 */
final class LoadReviewsThread extends Thread {

	final RepairShopDetailActivity3 activity;
	
	LoadReviewsThread(RepairShopDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();

		try {
			// pageIndex is advanced before the request, so the first call after a reset to 0 asks
			// for page 1, and the increment stays even when the request fails.
			activity.pageIndex++;
			String data = new WebServiceDao().findRepairShopDiscussList(activity.shop
					.getShopId() + "", activity.pageIndex + "", activity.pageSize + "");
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
				// 解析修理厂评论信息
				Map<String, String> result = new HashMap<String, String>();
				result = JsonUtil.jsonToMap(data);
				// The page is appended rather than replacing the list, so earlier pages stay;
				// ReviewRefreshReceiver clears the list before it reloads from page 1.
				activity.reviews.addAll(JsonUtil.parseJsonArrayAs(
						result.get("discussList"), RepairShopReview.class));
				// totalCount keeps its earlier value when the reply has no total, and a
				// non-numeric total throws and is reported as -1.
				if (!StringUtils2.isEmpty(result.get("total"))) {
					activity.totalCount = Integer.parseInt(result.get("total"));
				}

				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			activity.handler.sendMessage(msg);
		}
	}

}
