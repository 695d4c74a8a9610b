/*
 * Jumps the detail list back to row 0 and hides and disables the top button, which matches the
 * state ScrollStateListener sets near the top.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {

	final RoadBookActivity3 activity;

	ScrollToTopClickListener(RoadBookActivity3 roadbookactivity3) {
		activity = roadbookactivity3;
	}

	/** 滚动到页面顶部 */
	public final void onClick(View view) {
		activity.detailList.setSelection(0);
		activity.topButton.setVisibility(View.GONE);
		activity.topButton.setEnabled(false);
	}
}
