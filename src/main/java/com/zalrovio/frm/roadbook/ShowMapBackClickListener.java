/*
 * Back button of the map screen; it delegates to onBackPressed so the activity's normal back
 * handling applies.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class ShowMapBackClickListener implements View.OnClickListener {

    final ShowMapActivity activity;

    ShowMapBackClickListener(final ShowMapActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View v) {
        activity.onBackPressed();
    }
}
