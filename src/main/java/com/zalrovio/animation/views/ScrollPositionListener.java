package com.zalrovio.animation.views;

/**
 * Told the first visible row of an ExtendedListView whenever the list scrolls.
 */
public interface ScrollPositionListener {
	void onPositionChanged(int position);
}
