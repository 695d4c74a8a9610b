/*
 * Opens the shared date picker for the licence day field.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class LicenseDayClickListener implements View.OnClickListener {

    LicenseDayClickListener(final UserEditInfoActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View view) {

    	// pendingSex 2 makes BirthDateConfirmListener write the date to licenseDayButton and to
    	// userInfo's licence day.
    	activity.pendingSex = 2;
    	UserEditInfoActivity.showDatePicker(activity);
    }

    final UserEditInfoActivity activity;

}
