/*
 * Click handler that starts navigation by calling startNavigation on RepairShopDetailActivity4.
 */
package com.zalrovio.frm.repair;

import android.view.View;

final class NaviButtonListener implements View.OnClickListener {
	final RepairShopDetailActivity4 activity;

	NaviButtonListener(RepairShopDetailActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startNavigation();
	}
}
