/*
 * When the sliding menu finishes opening, passes the key "myUserView" to b_2.a; the closing
 * listener makes the matching b_2.b call.
 */
package com.zalrovio.frame;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import com.f.a.b_2;

final class SlidingOpenListener implements SlidingMenu.OnOpenedListener {

	final MainActivity activity;

	SlidingOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		// 页面统计
		b_2.a("myUserView");
	}

}
