package com.zalrovio.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalrovio.frame.ExitApplication;

/**
 * 设备信息
 */
public final class DeviceInfo {

	/** 手机设备号 */
	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) ExitApplication.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
