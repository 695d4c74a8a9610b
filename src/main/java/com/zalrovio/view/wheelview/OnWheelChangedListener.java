package com.zalrovio.view.wheelview;

/**
 * Told the index of the new current item whenever a wheel's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(int newValue);
}
