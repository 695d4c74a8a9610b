/*
 * Jumps the route list to its first row and hides and disables the back-to-top button at once,
 * instead of waiting for ListScrollListener.
 */
package com.zalrovio.frame;

import android.view.View;

final class TopClickListener implements View.OnClickListener
{
    final PublicActivity activity;
    TopClickListener(PublicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.listView.setSelection(0);
        activity.topButton.setVisibility(View.GONE);
        activity.topButton.setEnabled(false);
    }
}
