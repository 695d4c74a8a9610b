/*
 * Writes the auto-check toggle into the shared user setting as "1" or "0"; SystemStepActivity
 * saves it when the screen is left.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class AutoCheckSwitchListener implements OnToggleListener {
	final SystemStepActivity activity;

	AutoCheckSwitchListener(SystemStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on) {
		if (on) {
			activity.userSetting.setAutoCheck("1");
		} else {
			activity.userSetting.setAutoCheck("0");
		}
	}
}
