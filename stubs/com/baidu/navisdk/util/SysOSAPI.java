// Stands in for the navigation SDK's SysOSAPI (not served by Maven Central): the device id sent
// with the key check is the Android id of the SDK's context ("" before the SDK has one).
package com.baidu.navisdk.util;

import android.content.Context;
import android.provider.Settings;

import com.baidu.navisdk.BNaviModuleManager;

public class SysOSAPI {
	public static String getCuid() {
		Context context = BNaviModuleManager.getContext();
		String id = context == null ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
