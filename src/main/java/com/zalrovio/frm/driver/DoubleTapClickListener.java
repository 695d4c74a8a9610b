/*
 * Handles taps on the tab-4 radar control. While radarOn is set, a tap runs backClick and saves
 * radarOn under "driver4". Otherwise the tap calls ensureGpsEnabled, with a 500 ms debounce.
 */
package com.zalrovio.frm.driver;

import android.view.View;

import java.util.Date;

final class DoubleTapClickListener implements View.OnClickListener {
	
	final DriverTab4Activity activity;
	
	DoubleTapClickListener(DriverTab4Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.radarOn) {
			activity.backClick();
			activity.saveBooleanPref("driver4", activity.radarOn);
		} else {
			// Every tap resets lastUpdate. For example, taps at 0, 300 and 700 ms call
			// ensureGpsEnabled only once, because each gap is under 500 ms.
			if (activity.lastUpdate == null || (new Date().getTime() - activity.lastUpdate.getTime()) >= 500L) {
				activity.lastUpdate = new Date();
				activity.ensureGpsEnabled();
			} else {
				activity.lastUpdate = new Date();
			}
		}
	}
}
