package com.zalrovio.view.wheelview;

/**
 * Listener kept by a WheelView for the start and end of its scrolling.
 */
public interface OnWheelScrollListener {
}
