/*
 * When the sliding menu finishes closing, passes the key "myUserView" to b_2.b, matching the b_2.a
 * call made on opening.
 */
package com.zalrovio.frame;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import com.f.a.b_2;

final class SlidingCloseListener implements SlidingMenu.OnClosedListener {

	final MainActivity activity;

	SlidingCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		// 页面统计
		b_2.b("myUserView");
	}

}
