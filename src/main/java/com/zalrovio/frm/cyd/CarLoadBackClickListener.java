/*
 * Routes a click on CarLoadActivity's back button to the activity's own back handling.
 */
package com.zalrovio.frm.cyd;

import android.view.View;

/**
 * 点击事件
 */
final class CarLoadBackClickListener implements View.OnClickListener {
    final CarLoadActivity activity;

	@Override
	public final void onClick(View arg0) {
		activity.onBackPressed();
	}

	CarLoadBackClickListener(CarLoadActivity activity) {
		this.activity = activity;
	}
}
