/*
 * Sends a click on CarLoadDiyaActivity's back button to that activity's onBackPressed, leaving the
 * detail screen.
 */
package com.zalrovio.frm.cyd;

import android.view.View;

/**
 * 点击事件
 */
final class DiyaBackClickListener implements View.OnClickListener {
    final CarLoadDiyaActivity activity;

	@Override
	public final void onClick(View arg0) {
		activity.onBackPressed();
	}

	DiyaBackClickListener(CarLoadDiyaActivity carloandiyaactivity) {
		this.activity= carloandiyaactivity;
		
	}
}
