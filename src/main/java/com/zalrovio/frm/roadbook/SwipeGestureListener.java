/*
 * Hides the title panel on an upward fling and shows it on a downward one. A fling counts when it
 * moves more than 20 pixels vertically at more than 10 pixels per second. Returning false leaves
 * the event unconsumed.
 */
package com.zalrovio.frm.roadbook;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 上下滑动监听器
 * 
 * 
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
	    float velocityX, float velocityY) {

	if (e1.getY() - e2.getY() > 20 && Math.abs(velocityY) > 10) {// 向上滑动
	    RoadBookActivity.setTitleVisibility(PanelVisibility.GONE);
	} else if (e2.getY() - e1.getY() > 20 && Math.abs(velocityY) > 10) {// 向下滑动
	    RoadBookActivity.setTitleVisibility(PanelVisibility.VISIBLE);
	}

	return false;
    }
}
