/*
 * On a "refreshReviewList" broadcast, which ReviewResultHandler sends after a successful review,
 * it resets pageIndex to 0, empties reviews and starts a LoadReviewsThread that reloads from page
 * 1.
 */
package com.zalrovio.frm.repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器, 收到刷新广播后重新加载评论列表
 */
final class ReviewRefreshReceiver extends BroadcastReceiver {

	final RepairShopDetailActivity3 activity;
	
	ReviewRefreshReceiver(RepairShopDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("refreshReviewList")) {
			activity.pageIndex = 0;
			activity.reviews.clear();
			new LoadReviewsThread(activity).start(); // 重新刷新评论列表
		}
	}
}
