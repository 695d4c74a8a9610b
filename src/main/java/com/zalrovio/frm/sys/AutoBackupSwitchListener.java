/*
 * Writes the auto-backup toggle into the shared user setting as "1" or "0"; SystemStepActivity
 * saves it when the screen is left.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class AutoBackupSwitchListener implements OnToggleListener {
	final SystemStepActivity activity;

	AutoBackupSwitchListener(SystemStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on) {
		if (on) {
			activity.userSetting.setAutoBackup("1");
		} else {
			activity.userSetting.setAutoBackup("0");
		}
	}
}
