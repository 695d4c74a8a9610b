/*
 * Save button on the edit screen. Without a network it shows the setup dialog. Otherwise it checks
 * the visible nickname and phone fields and the email, copies them into userInfo, shows a wait
 * dialog and starts UpdateUserInfoTask.
 */
package com.zalrovio.frm.users;

import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

final class UserEditSaveListener implements View.OnClickListener {

	UserEditSaveListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showSetupDialog(activity);
		} else {
			// Hidden fields are neither checked nor copied, so userInfo keeps its earlier values
			// for them.
			if (activity.nicknameLayout.getVisibility() == View.VISIBLE) {
				// activity.phone holds the nickname text here and activity.mail the phone text;
				// UpdateUserInfoTask reads the email from activity.nickname.
				activity.phone = activity.nicknameEdit.getText().toString();
				boolean nicknameStatus = UserEditInfoActivity.checkNickname(activity, activity.phone);
				if (!nicknameStatus) {
					return;
				}
				activity.userInfo.setUser_nickname(activity.phone);
			}
			if (activity.phoneLayout.getVisibility() == View.VISIBLE) {
				activity.mail = activity.phoneEdit.getText().toString();
				boolean phoneStatus = UserEditInfoActivity.checkPhone(activity, activity.mail);
				if (!phoneStatus) {
					return;
				}
				activity.userInfo.setUser_phone(activity.mail);
			}
			
			// A failed email check ends the save with no dialog and no task started.
			if (UserEditInfoActivity.checkMail(activity)) {
				activity.nickname = activity.mailEdit.getText().toString();
				activity.userInfo.setUser_email(activity.nickname);

				activity.headDialog = UserEditInfoActivity.createDialog(activity, activity.getString(R.string.wait_loading));
				activity.headDialog.show();
				new UpdateUserInfoTask(activity).start();
			}
		}
	}

	final UserEditInfoActivity activity;

}
