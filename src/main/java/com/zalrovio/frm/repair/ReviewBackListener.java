/*
 * Click handler on the review form that finishes RepairShopReviewActivity without submitting or
 * setting a result.
 */
package com.zalrovio.frm.repair;

import android.view.View;

/**
 * 关闭页面按钮响应事件
 */
final class ReviewBackListener implements View.OnClickListener {

	final RepairShopReviewActivity activity;
	
	ReviewBackListener(RepairShopReviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
