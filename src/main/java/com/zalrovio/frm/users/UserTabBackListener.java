/*
 * Back button on the tab screen; it calls the activity's onBackPressed, so it behaves the same as
 * the system back key.
 */
package com.zalrovio.frm.users;

import android.view.View;

final class UserTabBackListener implements View.OnClickListener {

    UserTabBackListener(final UserTabActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }

    final UserTabActivity activity;
}
