// Stands in for the Baidu map SDK's OverlayOptions (not served by Maven Central): the description
// BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay create();
}
