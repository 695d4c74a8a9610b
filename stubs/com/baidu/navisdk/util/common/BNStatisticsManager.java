// Stands in for the navigation SDK's statistics reporter (an analytics service that is not had):
// events are only logged.
package com.baidu.navisdk.util.common;

import android.content.Context;

public class BNStatisticsManager {
	public static void onEvent(Context context, String eventId, String label) {
		LogUtil.e("BNStatistics", eventId + ":" + label);
	}
}
