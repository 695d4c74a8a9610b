/*
 * Opens the shared date picker for the birthday field.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class BirthDateClickListener implements View.OnClickListener {

    BirthDateClickListener(final UserEditInfoActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View view) {

    	// pendingSex 1 tells BirthDateConfirmListener to write the picked date to the birthday
    	// button and to userInfo.
    	activity.pendingSex = 1;
    	UserEditInfoActivity.showDatePicker(activity);
    }

    final UserEditInfoActivity activity;

}
