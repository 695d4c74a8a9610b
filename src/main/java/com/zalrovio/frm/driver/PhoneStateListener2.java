package com.zalrovio.frm.driver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 读取来电状态，通话时雷达界面不播报
 */
final class PhoneStateListener2 extends PhoneStateListener {

	final DriverTab4Activity activity;

	PhoneStateListener2(DriverTab4Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		// 空闲
		case TelephonyManager.CALL_STATE_IDLE:
			DriverTab4Activity.radarPaused = false;
			DriverTab4Activity.radarReady = false;
			break;
		// 响铃
		case TelephonyManager.CALL_STATE_RINGING:
			DriverTab4Activity.radarPaused = true;
			break;
		// 接听
		case TelephonyManager.CALL_STATE_OFFHOOK:
			DriverTab4Activity.radarReady = true;
			break;
		default:
			break;
		}
	}
}
