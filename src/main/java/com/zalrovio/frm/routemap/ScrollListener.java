/*
 * Shows the scroll-to-top button when the route list settles with its first visible row more than
 * 30% of the screen width above the top, and hides it otherwise. Only the idle scroll state is
 * checked.
 */
package com.zalrovio.frm.routemap;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动监听器
 * 
 */
final class ScrollListener implements AbsListView.OnScrollListener {
	final RouteShowActivity activity;

	ScrollListener(RouteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 监听listView滚动状态变化和该状态下滚动条位置
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			View c = activity.routeListView.getChildAt(0); // listView显示的第一个控件
			int top = c == null ? 0 : c.getTop(); // 该控件距离列表顶部的距离
			// Example: on a 1080 px wide screen, the first row must be more than 324 px above the
			// list top.
			if (top < 0 && Math.abs(top) > activity.screenWidth * 0.3) {
				activity.topButton.setVisibility(View.VISIBLE);
				activity.topButton.setEnabled(true);
			} else {
				activity.topButton.setVisibility(View.GONE);
				activity.topButton.setEnabled(false);
			}
		}
	}
}
