/*
 * Click handler for RepairShopDetailActivity3 that goes through onBackPressed, so any back-key
 * handling the activity overrides also runs.
 */
package com.zalrovio.frm.repair;

import android.view.View;

/**
 * 返回按钮响应事件
 */
final class BackClickListener implements View.OnClickListener {

	final RepairShopDetailActivity3 activity;
	
	BackClickListener(RepairShopDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
