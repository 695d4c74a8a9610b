/*
 * Load-more button handler: it puts the waiting text on the button and starts a LoadReviewsThread
 * for the next page. RepairShopDetail3Handler later sets the button text for failure codes.
 */
package com.zalrovio.frm.repair;

import android.view.View;

import com.zalrovio.frame.R;

/**
 * 加载更多评论按钮响应事件
 */
final class ReloadClickListener2 implements View.OnClickListener {

	final RepairShopDetailActivity3 activity;
	
	ReloadClickListener2(RepairShopDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadMoreButton.setText(R.string.wait_loading);
		new LoadReviewsThread(activity).start();
	}
}
