/*
 * Back button on the edit screen; it calls the activity's onBackPressed, so it behaves the same as
 * the system back key.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class UserEditBackListener implements View.OnClickListener {

	UserEditBackListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.onBackPressed();
	}

	final UserEditInfoActivity activity;

}
