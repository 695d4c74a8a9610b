package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 图片标注显示开关
 * Checked hides the photo markers, unchecked puts them back on the map.
 */
final class RouteToggleClickListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	RouteToggleClickListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refreshMarkers(!activity.toggleButton.isChecked(), activity.imageMap, true);
	}
}
