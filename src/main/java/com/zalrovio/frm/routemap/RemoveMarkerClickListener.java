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
		// Hides the panel, then removes the selected marker from the map and from markerList.
		this.activity.markerPanel.setVisibility(View.GONE);

		// 更改indexedDetails中的项
		RouteMapPicActivity.refreshAfterRemove(this.activity, 1);

		// 移除标注
		activity.selectedMarker.remove();
		activity.markerList.remove(activity.selectedMarker);
		activity.mapView.invalidate();
	}

}
