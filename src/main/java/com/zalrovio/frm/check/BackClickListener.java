/*
 * Click handler for a history screen control that hands the click to the activity's onBackPressed,
 * so it acts like the Back key.
 */
package com.zalrovio.frm.check;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final CheckHistoryActivity activity;

	BackClickListener(CheckHistoryActivity checkhistoryactivity) {
		activity = checkhistoryactivity;
	}

	/**
	 * Activity销毁
	 */
	@Override
	public final void onClick(View view) {
		activity.onBackPressed();

	}
}
