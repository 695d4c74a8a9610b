/*
 * Click handler that finishes RepairShopDetailActivity4, the screen opened from the map button of
 * the shop detail screen.
 */
package com.zalrovio.frm.repair;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final RepairShopDetailActivity4 activity;
	
	BackButtonListener(RepairShopDetailActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
