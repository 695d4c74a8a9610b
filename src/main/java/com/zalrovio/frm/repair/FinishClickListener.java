/*
 * Click handler that finishes RepairShopDetailActivity, closing the shop detail screen without
 * setting a result.
 */
package com.zalrovio.frm.repair;

import android.view.View;

/**
 * 关闭页面按钮响应事件
 */
final class FinishClickListener implements View.OnClickListener {

	final RepairShopDetailActivity activity;
	
	FinishClickListener(RepairShopDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
