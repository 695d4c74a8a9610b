/*
 * Forwards a click on its view to the owning CloudActivity's back-press handling, so the button
 * acts like the system back key.
 */
package com.zalrovio.frm.cloud;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
    final CloudActivity activity;
    BackClickListener(CloudActivity cloudactivity) {
        activity = cloudactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
