/*
 * Jumps the route list to its first row, then hides and disables the scroll-to-top button, the
 * same state the scroll listener sets near the top.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 滚动至顶部点击事件
 * 
 */
final class ScrollToTopClickListener implements View.OnClickListener {
	final RouteShowActivity activity;

	ScrollToTopClickListener(RouteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.routeListView.setSelection(0);
		this.activity.topButton.setVisibility(View.GONE);
		this.activity.topButton.setEnabled(false);
	}
}
