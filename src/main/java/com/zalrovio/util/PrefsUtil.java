/*
 * Reads and writes string values in the private preferences store named "zalrovio". Each method
 * opens the store itself, so no state is kept between calls. Writes use commit, which blocks and
 * returns whether the value was saved.
 */
package com.zalrovio.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
	
	public static String getUserId(Context context) {
    	return PrefsUtil.getString2(context, "userid", "-1");
    }

	public static String getString2(Context context, String name, String defValue) {
		SharedPreferences prefs = context.getSharedPreferences("zalrovio", 0);
		return prefs.getString(name, defValue);
	}
	
	public static boolean remove(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences("zalrovio", 0).edit();
		editor.remove(key);
		return editor.commit();
	}
	
	public static boolean putString(Context context, String key, String value) {
		// Keys or values that isEmpty rejects, including the literal text "null", return false and
		// nothing is written.
		if (StringUtils2.isEmpty(key) || StringUtils2.isEmpty(value)) {
			return false;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("zalrovio", 0).edit();
		editor.putString(key, value);
		return editor.commit();
	}
}
