/*
 * Calls toggleComposer with false on the PublicActivity when its bound view is clicked.
 */
package com.zalrovio.frame;

import android.view.View;

final class ComposerToggleListener implements View.OnClickListener
{
    final PublicActivity activity;
    ComposerToggleListener(PublicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.toggleComposer(false);
    }
}
