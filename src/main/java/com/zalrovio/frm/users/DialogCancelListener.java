/*
 * Closes the activity's date picker dialog without writing any date back.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	DialogCancelListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.datePickerDialog.dismiss();
	}

	final UserEditInfoActivity activity;

}
