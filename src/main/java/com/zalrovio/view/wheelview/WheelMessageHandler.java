package com.zalrovio.view.wheelview;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the wheel along its scroller. Message 0 follows a fling and ends by snapping to the
 * nearest item; message 1 follows the snap and ends the scrolling.
 */
final class WheelMessageHandler extends Handler {
	/** Left over distance below which the scroller is taken as finished. */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	final WheelView wheel;

	WheelMessageHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		int delta = wheel.lastScrollY - currY;
		wheel.lastScrollY = currY;
		if (delta != 0) {
			WheelView.doScroll(wheel, delta);
		}
		if (Math.abs(currY - wheel.scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			wheel.scrollHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.finishScrolling();
		} else {
			wheel.stopScrolling();
		}
	}
}
