// Stands in for the navigation SDK's BNavConfig (not served by Maven Central): the guidance
// settings; locate mode 1 is real GPS guidance and 2 simulated, road condition and net refresh
// buttons off until set.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
	public static int pRGLocateMode = 1;
	public static boolean pRGRoadConditionEnable = false;
	public static boolean pRGNetRefreshEnable = false;
}
