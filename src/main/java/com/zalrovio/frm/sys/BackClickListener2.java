/*
 * Routes a click on the attached view to the activity's back handling, so it acts the same as the
 * system back key.
 */
package com.zalrovio.frm.sys;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final SystemStepActivity activity;

    BackClickListener2(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
