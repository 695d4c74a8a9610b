/*
 * Checks the email field through UserEditInfoActivity.checkMail each time the field loses focus;
 * gaining focus does nothing.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class EmailFocusListener implements View.OnFocusChangeListener {

	EmailFocusListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			UserEditInfoActivity.checkMail(activity);
		}
	}

	final UserEditInfoActivity activity;

}
