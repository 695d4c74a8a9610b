/*
 * Maps each phone call state reported by the telephony service onto the shared static muted flag
 * of DriverTab4Service0, which the camera alert code reads before it plays any sound.
 */
package com.zalrovio.frm.driver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 读取接听状态，改变静音
 */
final class CallStateListener extends PhoneStateListener {
	final DriverTab4Service0 service;

	CallStateListener(final DriverTab4Service0 service) {
		super();
		this.service = service;
	}

	/**
	 * 获取来电状态信息
	 */
	@Override
	public final void onCallStateChanged(final int state,
			final String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Ringing and off-hook both set muted; only idle clears it, and any other state leaves the
		// flag as it was.
		switch (state) {
		// 空闲
		case TelephonyManager.CALL_STATE_IDLE:
			DriverTab4Service0.muted = false;
			break;
		// 响铃
		case TelephonyManager.CALL_STATE_RINGING:
			DriverTab4Service0.muted = true;
			break;
		// 接听
		case TelephonyManager.CALL_STATE_OFFHOOK:
			DriverTab4Service0.muted = true;
			break;
		default:
			break;
		}
	}
}
