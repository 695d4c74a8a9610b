/*
 * Writes the sound toggle into the shared user setting as "1" or "0"; SystemStepActivity saves it
 * on leaving the screen.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class SoundSwitchListener implements OnToggleListener {
	final SystemStepActivity activity;

	SoundSwitchListener(SystemStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on) {
		if (on) {
			activity.userSetting.setSound("1");
		} else {
			activity.userSetting.setSound("0");
		}
	}
}
