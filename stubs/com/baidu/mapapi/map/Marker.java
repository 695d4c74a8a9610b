// Stands in for the Baidu map SDK's Marker (not served by Maven Central): an icon on the map at a
// position, with a title and extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private LatLng position;
	private String title;
	private final Bundle extraInfo;
	final BitmapDescriptor icon;
	final float anchorX, anchorY;
	final boolean draggable;

	Marker(MarkerOptions options) {
		position = options.position;
		extraInfo = options.extraInfo;
		icon = options.icon;
		anchorX = options.anchorX;
		anchorY = options.anchorY;
		draggable = options.draggable;
		zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (map != null) {
			map.view.postInvalidate();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
