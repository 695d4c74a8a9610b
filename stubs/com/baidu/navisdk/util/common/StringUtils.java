// Stands in for the navigation SDK's StringUtils (not served by Maven Central).
package com.baidu.navisdk.util.common;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
