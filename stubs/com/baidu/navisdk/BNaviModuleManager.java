// Stands in for the navigation SDK's BNaviModuleManager (not served by Maven Central): holds the
// application context the SDK was started with.
package com.baidu.navisdk;

import android.content.Context;

public class BNaviModuleManager {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	public static void setContext(Context context) {
		sContext = context == null ? null : context.getApplicationContext();
	}
}
