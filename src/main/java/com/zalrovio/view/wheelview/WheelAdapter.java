package com.zalrovio.view.wheelview;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {
	/** Number of items. */
	int getItemsCount();

	/** Text of the item at index, or null when there is none. */
	String getItem(int index);

	/** Length of the longest item text, or 0 or less to let the wheel guess. */
	int getMaximumLength();
}
