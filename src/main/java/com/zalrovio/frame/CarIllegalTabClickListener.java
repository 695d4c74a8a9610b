/*
 * Opens CarIllegalTabActivity, then resets the count on the main screen: it zeroes
 * MainActivity.illegalCount, hides the count badge and redraws the main view.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.carillegal.CarIllegalTabActivity;

/**
 * 事件监听
 * 
 */

final class CarIllegalTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	CarIllegalTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(); 
		it.setClass(activity, CarIllegalTabActivity.class);
		activity.startActivity(it);
		// The count is static, so the reset is shared by every MainActivity instance.
		MainActivity.illegalCount = 0;
		activity.orderCountText.setVisibility(View.GONE);
		activity.refreshView();
	}
}
