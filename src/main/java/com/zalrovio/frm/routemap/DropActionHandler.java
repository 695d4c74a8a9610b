package com.zalrovio.frm.routemap;

import android.graphics.Point;

/**
 * 图片列表拖拽事件
 * Hands the photo grid's drag states to the panel listener: the start hides the panel, a move
 * looks for a marker under the finger, a drop puts the photo at that place on the map.
 */
final class DropActionHandler implements DragGridView.OnDragListener {
	final RouteMapPicActivity activity;
	private final OnRectChangeListener listener;

	DropActionHandler(RouteMapPicActivity activity) {
		this.activity = activity;
		this.listener = new RectChangeListener(activity);
	}

	@Override
	public void onDragStateChanged(int state, int startPosition, int targetPosition, Point data) {
		// The grid reports screen points; the panel listener takes them relative to the panel.
		int[] panel = new int[2];
		activity.photosPanel.getLocationOnScreen(panel);
		listener.onBoundsChanged(state, data.x - panel[0], data.y - panel[1], startPosition);
	}
}
