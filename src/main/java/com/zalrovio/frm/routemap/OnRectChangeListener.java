package com.zalrovio.frm.routemap;

/**
 * Callback for a change in the visible area's centre and screen size, both in ints.
 */
public interface OnRectChangeListener {
    public void onBoundsChanged(int xCenter, int yCenter, int screenWidth, int screenHeight);
}
