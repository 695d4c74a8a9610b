package com.zalrovio.frm.users;

import android.content.Intent;
import android.view.View;

/**
 * Opens the screen that edits the user's info.
 */
final class EditClickListener implements View.OnClickListener {

	EditClickListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, UserEditInfoActivity.class));
	}

	final UserInfoActivity activity;
}
