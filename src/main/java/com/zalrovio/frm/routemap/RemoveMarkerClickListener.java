package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 移除照片标注点击监听器
 * 
 */
final class RemoveMarkerClickListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	RemoveMarkerClickListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Hides the panel, then removes the selected marker from the map and from markers.
		this.activity.photosPanel.setVisibility(View.GONE);

		// 更改checkedDetails中的项
		this.activity.updateSelectedImageMarker(1);

		// 移除标注
		activity.dragMarker.remove();
		activity.markers.remove(activity.dragMarker);
		activity.mapView.invalidate();
	}

}
