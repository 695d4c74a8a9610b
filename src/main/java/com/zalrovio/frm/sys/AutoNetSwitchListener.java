/*
 * Writes the auto-net toggle into the shared user setting as "1" or "0"; SystemStepActivity saves
 * it on leaving the screen.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class AutoNetSwitchListener implements OnToggleListener {
	final SystemStepActivity activity;

	AutoNetSwitchListener(SystemStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on) {
		if (on) {
			activity.userSetting.setAutoNet("1");
		} else {
			activity.userSetting.setAutoNet("0");
		}
	}
}
