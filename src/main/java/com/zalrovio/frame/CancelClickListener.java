/*
 * Closes the PayActivity it was created for when the bound view is clicked.
 */
package com.zalrovio.frame;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final PayActivity activity;

    CancelClickListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
