/*
 * Checks the phone number when its field loses focus, passing the text of activity.phoneEdit to
 * UserEditInfoActivity.checkPhone and ignoring the status it returns.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class PhoneFocusListener3 implements View.OnFocusChangeListener {

	PhoneFocusListener3(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {			
			String phonetStr = activity.phoneEdit.getText().toString();
			UserEditInfoActivity.checkPhone(activity, phonetStr);
		}
	}
	final UserEditInfoActivity activity;

}
