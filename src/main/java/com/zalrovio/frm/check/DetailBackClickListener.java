/*
 * Click handler for the detail screen's back control; it defers to the activity's onBackPressed,
 * the same path the Back key takes.
 */
package com.zalrovio.frm.check;

import android.view.View;

final class DetailBackClickListener implements android.view.View.OnClickListener {
	final CheckHistoryDetailActivity activity;

	DetailBackClickListener(CheckHistoryDetailActivity checkhistorydetailactivity) {
		activity = checkhistorydetailactivity;
	}

	/**
	 * Activity销毁
	 */
	@Override
	public final void onClick(View view) {
		activity.onBackPressed();

	}
}
