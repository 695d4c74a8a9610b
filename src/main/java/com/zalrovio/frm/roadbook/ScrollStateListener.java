/*
 * Shows the back-to-top button once scrolling stops with the list's first visible child pushed
 * more than 30% of the screen width above the list top, and hides and disables it otherwise.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
	final RoadBookActivity3 activity;

	ScrollStateListener(RoadBookActivity3 roadBookActivity3) {
		activity = roadBookActivity3;
	}

	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}

	/** 停止滚动时根据位置显示或隐藏回到顶部按钮 */
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		// 0 is the idle scroll state; state changes while the list is still moving are ignored.
		if (i != 0)
			return;
		int i1 = 0;
		View view = activity.detailList.getChildAt(0);
		if (view == null) {
			i1 = 0;
		} else {
			i1 = view.getTop();
		}
		// Example: with a screenWidth of 1080, the button appears when the first visible child's
		// top is below -324.
		if (i1 < 0 && Math.abs(i1) > activity.screenWidth * 0.3) {
			activity.topButton.setVisibility(View.VISIBLE);
			activity.topButton.setEnabled(true);
			return;
		} else {
			activity.topButton.setVisibility(View.GONE);
			activity.topButton.setEnabled(false);
			return;
		}
	}
}
