// Stands in for the Baidu map SDK's Overlay (not served by Maven Central): something put on a
// BaiduMap; remove() takes it off again.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;
	int zIndex;

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map.view.postInvalidate();
		}
	}
}
