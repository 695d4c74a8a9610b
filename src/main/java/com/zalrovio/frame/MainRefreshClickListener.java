/*
 * View click handler that delegates straight to MainActivity.refreshData, with no checks of its
 * own.
 */
package com.zalrovio.frame;

import android.view.View;

/**
 * 事件监听
 * 
 */

final class MainRefreshClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainRefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refreshData();
	}
}
