package com.zalrovio.view.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns drags into wheel scrolling and flings into a scroller run that the message handler
 * steps through.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch stops a running fling or snap where it is.
		if (wheel.scrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelScrollMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		WheelView.startScrolling(wheel);
		WheelView.doScroll(wheel, (int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
		int maxY = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.getItemsCount() * wheel.getItemHeight();
		int minY = wheel.cyclic ? -maxY : 0;
		wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		WheelView.scheduleScroll(wheel);
		return true;
	}
}
