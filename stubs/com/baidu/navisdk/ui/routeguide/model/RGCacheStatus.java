// Stands in for the navigation SDK's RGCacheStatus (not served by Maven Central): guidance values
// kept across views (screen size, what a picked point becomes: 1 via point, 2 end point).
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
	public static int sWidth;
	public static int sHeight;
	public static int sPickPointType;
}
