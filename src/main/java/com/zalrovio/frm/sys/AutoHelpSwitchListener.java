/*
 * Writes the auto-help toggle into the shared user setting as "1" or "0"; SystemStepActivity saves
 * it when the screen is left.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class AutoHelpSwitchListener implements OnToggleListener {
	final SystemStepActivity activity;

	AutoHelpSwitchListener(SystemStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on) {
		if (on) {
			activity.userSetting.setAutoHelp("1");
		} else {
			activity.userSetting.setAutoHelp("0");
		}
	}
}
