package com.zalrovio.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalrovio.frm.map.MapApplication;

/**
 * 设备信息
 */
public final class DeviceInfo {

	/** 手机设备号 */
	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) MapApplication.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
