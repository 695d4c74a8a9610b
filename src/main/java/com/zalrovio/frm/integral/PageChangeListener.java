/*
 * Relays page swipes to MyIntegralActivity.selectTab so the radio tabs follow the visible page;
 * scroll progress and scroll state changes are ignored.
 */
package com.zalrovio.frm.integral;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	final MyIntegralActivity activity;

	PageChangeListener(MyIntegralActivity ma) {
		activity = ma;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int arg0) {
		activity.selectTab(arg0);
	}
}
