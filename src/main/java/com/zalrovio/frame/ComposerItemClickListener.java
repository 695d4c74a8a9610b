/*
 * Calls toggleComposer with true on the PublicActivity when a composer item is clicked.
 */
package com.zalrovio.frame;

import android.view.View;

final class ComposerItemClickListener implements View.OnClickListener
{
    final PublicActivity activity;
    ComposerItemClickListener(PublicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.toggleComposer(true);
    }
}
