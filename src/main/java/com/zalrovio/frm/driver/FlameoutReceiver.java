/*
 * Calls the tab-5 activity's handleFlameout when a broadcast with the action "drivertab4.flameout"
 * arrives, and ignores every other action.
 */
package com.zalrovio.frm.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FlameoutReceiver extends BroadcastReceiver {
	
	final DriverTab5Activity activity;
	
	FlameoutReceiver(DriverTab5Activity dt5a){
		this.activity = dt5a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("drivertab4.flameout")) activity.handleFlameout();
	}
}
