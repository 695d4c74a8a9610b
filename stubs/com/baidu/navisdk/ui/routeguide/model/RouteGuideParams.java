// Stands in for the navigation SDK's RouteGuideParams (not served by Maven Central).
package com.baidu.navisdk.ui.routeguide.model;

public class RouteGuideParams {
	/** ms after the last touch before the control panel hides */
	public static final int RGTimeHideControlPanel = 5000;
}
