/*
 * Click listener that closes the route show activity by finishing it, returning to the screen
 * beneath it.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 结束Activity监听事件
 * 
 */
final class FinishClickListener implements View.OnClickListener {
	final RouteShowActivity activity;

	FinishClickListener(RouteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
