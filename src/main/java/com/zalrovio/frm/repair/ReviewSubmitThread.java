/*
 * Sends activity.review to the server along with the shop's recomputed averages and counts, then
 * reports to activity.handler: 1 for success, -1 for an error result or exception, -2 for a server
 * access failure, and -3 for an empty insert result. It needs activity.shop to be non-null;
 * AddReviewClickListener starts it only in that case.
 */
package com.zalrovio.frm.repair;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.OrderAction;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

final class ReviewSubmitThread extends Thread {
	final RepairShopReviewActivity activity;

	ReviewSubmitThread(RepairShopReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		//消息体
		Message msg = activity.handler.obtainMessage();
		
		try{
			//提交评论
			WebServiceDao wsDao = new WebServiceDao();
			String json = JsonUtil.toJson(activity.review);
			// Each average folds the new score into the old one as (old * reviewNum + score) /
			// (reviewNum + 1); for example, a service score of 4.0 over 3 reviews plus a new 5.0
			// gives (12 + 5) / 4 = 4.25. The positive count rises only when grade is 2, and the
			// review count always rises by one.
			String result = wsDao.addRepairShopReview(json, 
					((activity.shop.getSeScore()*activity.shop.getReviewNum()+activity.review.getSeScore())/(activity.shop.getReviewNum()+1))+"", 
					((activity.shop.getEnScore()*activity.shop.getReviewNum()+activity.review.getEnScore())/(activity.shop.getReviewNum()+1))+"", 
					((activity.shop.getTeScore()*activity.shop.getReviewNum()+activity.review.getTeScore())/(activity.shop.getReviewNum()+1))+"",
					((activity.shop.getShopScore()*activity.shop.getReviewNum()+activity.review.getScore())/(activity.shop.getReviewNum()+1))+"",
					(activity.grade==2?(activity.shop.getPosNum()+1):activity.shop.getPosNum())+"",
					(activity.shop.getReviewNum()+1)+"");
			
			//系统错误，则提示连接异常
			if("-1".equals(result)) {
				msg.what = -1;
				activity.handler.sendMessage(msg);
			}
			//访问服务器异常
			else if("-2".equals(result)){
				msg.what = -2;
				activity.handler.sendMessage(msg);
			}
			//插入操作失败
			else if("anyType{}".equals(result)||"{}".equals(result)||StringUtils2.isEmpty(result)) {
				msg.what = -3;
				activity.handler.sendMessage(msg);
			}else{
				
				//订单点评成功后，向服务器端提交消息
				if(activity.isFinishOrder){
					OrderServiceClient osc = new OrderServiceClient();
					osc.sendOrderMessage(activity.userId, TimeUtil.currentTime(), OrderAction.orderreview, activity.orderId, activity.money);
				}
				//没有异常情况下，提示插入成功
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
		}catch(Exception e) {
			e.printStackTrace();
			msg.what = -1;
			activity.handler.sendMessage(msg);
		}
	}
}
