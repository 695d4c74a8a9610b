/*
 * Keeps CheckTabActivity in step with swipes: for each newly selected page it highlights that
 * page's dot and stores the index in currentPage. Scroll events are ignored.
 */
package com.zalrovio.frm.check;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class TabPageChangeListener implements OnPageChangeListener {
	final CheckTabActivity activity;

	TabPageChangeListener(CheckTabActivity checktabactivity) {
		activity = checktabactivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 滑动
	 */
	@Override
	public final void onPageSelected(int position) {
		this.activity.highlightDot(position);
		this.activity.currentPage = position;
	}
}
