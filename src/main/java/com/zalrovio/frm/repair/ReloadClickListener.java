/*
 * Shows the waiting text on the load-more button and starts a new RepairShopSearchThread for the
 * activity on every click.
 */
package com.zalrovio.frm.repair;

import android.view.View;

import com.zalrovio.frame.R;

final class ReloadClickListener implements View.OnClickListener {
	final RepairShopActivity2 activity;

	ReloadClickListener(RepairShopActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadMoreButton.setText(R.string.wait_loading);
		new RepairShopSearchThread(activity, (byte) 0).start();
	}
}
