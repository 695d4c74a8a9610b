package com.zalrovio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pager placed inside a list row: while a finger is on it the list does not take the swipe, and a
 * tap that does not move is reported to the pager listener.
 */
public class ChildViewPager extends ViewPager {
	private ActionCallback pagerListener;
	private float downX;
	private float downY;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagerListener(ActionCallback listener) {
		this.pagerListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (pagerListener != null && Math.abs(event.getX() - downX) < slop
					&& Math.abs(event.getY() - downY) < slop) {
				pagerListener.onAction();
			}
		}
		return super.onTouchEvent(event);
	}
}
