package com.zalrovio.frm.users;

import android.content.Context;

/**
 * The setup button of the user info screen's network dialog: opens the wireless settings.
 */
final class SetupClickListener extends SetupDialogListener {

	SetupClickListener(UserInfoActivity activity, Context context) {
		super(activity, context);
	}

}
