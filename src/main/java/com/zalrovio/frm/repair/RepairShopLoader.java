/*
 * Fetches the repair shop for activity.shopId on a background thread and stores the parsed
 * RepairShop in activity.shop. An empty result or any exception leaves shop as it was and reports
 * nothing, and AddReviewClickListener closes the screen if shop is still null.
 */
package com.zalrovio.frm.repair;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.RepairShop;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

final class RepairShopLoader extends Thread {
	final RepairShopReviewActivity activity;
	
	RepairShopLoader(RepairShopReviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try{
			//根据维修店ID获取维修店信息
			WebServiceDao wsDao = new WebServiceDao();
			String result;
			result = wsDao.getRepairShopInfo2(activity.shopId+"");
			//服务器正常返回时，解析结果
			if(!StringUtils2.isEmpty(result)) {
				activity.shop = (RepairShop) JsonUtil.fromJson(result, RepairShop.class);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
}
