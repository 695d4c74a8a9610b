/*
 * Mirrors the phone's call state into the static MainActivity.inCall. Ringing or off-hook sets it
 * true, idle sets it false, and any other state leaves it unchanged.
 */
package com.zalrovio.frame;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneCallListener extends PhoneStateListener {
	
	final MainActivity activity;

	PhoneCallListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			// 空闲状态
			MainActivity.inCall = false;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// 接听状态
			MainActivity.inCall = true;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// 响铃状态
			MainActivity.inCall = true;
			break;
		}
	}
}
