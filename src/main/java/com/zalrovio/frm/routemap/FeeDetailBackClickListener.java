/*
 * Back button handler for the fee detail screen; it does what the system back key does.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class FeeDetailBackClickListener implements View.OnClickListener {
    final FeeDetailActivity activity;

    FeeDetailBackClickListener(FeeDetailActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.onBackPressed();
    }
}
