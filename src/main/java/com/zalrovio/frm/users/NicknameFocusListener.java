/*
 * Checks the nickname when its field loses focus, passing the current text of
 * activity.nicknameEdit to UserEditInfoActivity.checkNickname; the result is not used here.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class NicknameFocusListener implements View.OnFocusChangeListener {

	NicknameFocusListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {			
			String nicknameStr = activity.nicknameEdit.getText().toString();
			UserEditInfoActivity.checkNickname(activity, nicknameStr);
		}
	}

	final UserEditInfoActivity activity;

}
