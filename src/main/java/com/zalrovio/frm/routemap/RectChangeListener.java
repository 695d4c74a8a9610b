/*
 * Reacts to changes reported by the photo panel, chosen by flag. Flag 1 hides the panel, and flag
 * 2 checks for a marker overlapping the drag point while the panel is hidden. Flag 3 places the
 * photo at index where it was dropped: it merges it into an overlapped marker or adds a new
 * marker, then removes it from the pending photos and removes the dragged marker. Other flags do
 * nothing.
 */
package com.zalrovio.frm.routemap;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zalrovio.entity.Cs_routebookdata_detail;

/**
 * 内容面板变化监听事件
 * 
 */
final class RectChangeListener implements OnRectChangeListener {
	final RouteMapPicActivity activity;

	RectChangeListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBoundsChanged(int flag, int x, int y, int index) {
		switch (flag) {
		case 1:
			activity.photosPanel.setVisibility(View.GONE);
			break;
		case 2:
			if (activity.photosPanel.getVisibility() != View.VISIBLE) {
				activity.findOverlappedMarker(
						activity.dragMarker, x, y);
			}
			break;
		case 3:
			// The reported y is relative to the panel, so the panel's top is added to get map
			// screen coordinates.
			Point markerPoint = new Point(x, y
					+ this.activity.photosPanel.getTop());
			LatLng dropLatLng = this.activity.baiduMap.getProjection()
					.fromScreenLocation(markerPoint);
			Marker orglMarker = activity.findOverlappedMarker(
					activity.dragMarker, x, y
							+ activity.photosPanel.getTop());
			if (orglMarker != null) {
				// 标记对应的Detail信息
				Cs_routebookdata_detail detail = (Cs_routebookdata_detail) this.activity.photoAdapter
						.getItem(index);
				this.activity.mergeIntoMarker(orglMarker, detail);
			} else {
				this.activity.addPhotoMarker(dropLatLng,
						index);
			}

			// 从候选列表中移除,并删除对应的标注
			this.activity.photoDetails.remove(this.activity.checkedDetails
					.values().toArray()[index]);
			if (this.activity.photoDetails.size() != 0) {
				this.activity.updateSelectedImageMarker(index);
			}
			// 从地图上移除
			activity.dragMarker.remove();
			// After any drop, the dragged marker is removed from both the map and markers.
			activity.markers.remove(activity.dragMarker);
			activity.mapView.invalidate();
			activity.selectOverlay.setVisibility(View.GONE);
			break;
		}
	}
}
