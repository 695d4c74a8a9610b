package com.zalrovio.animation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that reports its first visible row to a ScrollPositionListener as it scrolls.
 */
public class ExtendedListView extends ListView {
	private ScrollPositionListener scrollPositionListener;

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollPositionListener(ScrollPositionListener listener) {
		this.scrollPositionListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// AbsListView calls this after every scroll step of its rows.
		if (scrollPositionListener != null) {
			scrollPositionListener.onPositionChanged(getFirstVisiblePosition());
		}
	}
}
