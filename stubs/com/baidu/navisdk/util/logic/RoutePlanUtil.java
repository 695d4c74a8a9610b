// Stands in for the navigation SDK's RoutePlanUtil (not served by Maven Central): writes a
// distance in metres as metres below 1 km and as kilometres with one decimal above.
package com.baidu.navisdk.util.logic;

public class RoutePlanUtil {
	public enum UnitLangEnum {
		ZH
	}

	public static void formatDistance(int meters, UnitLangEnum lang, StringBuffer sb) {
		if (meters < 1000) {
			sb.append(Math.max(meters, 0)).append("米");
		} else {
			sb.append(String.format(java.util.Locale.US, "%.1f", meters / 1000.0)).append("公里");
		}
	}
}
