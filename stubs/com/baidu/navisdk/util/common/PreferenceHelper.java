// Stands in for the navigation SDK's PreferenceHelper (not served by Maven Central): the SDK's
// settings in one SharedPreferences file.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	private static PreferenceHelper sInstance;
	private final SharedPreferences mSp;

	private PreferenceHelper(Context context) {
		mSp = context.getApplicationContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferenceHelper(context);
		}
		return sInstance;
	}

	public long getLong(String key, long defValue) {
		return mSp.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		mSp.edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}
}
