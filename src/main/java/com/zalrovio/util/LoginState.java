package com.zalrovio.util;

/**
 * 登录状态
 */
public final class LoginState {

	/** A user id counts as logged in unless it is empty or "-1" (no user). */
	public static boolean isLogin(String userId) {
		return !StringUtils2.isEmpty(userId) && !"-1".equals(userId);
	}
}
