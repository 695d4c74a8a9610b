// Stands in for the navigation SDK's LogUtil (not served by Maven Central): writes to Android's log.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
