/*
 * Toggles the parent MainActivity when the menu button is tapped. The PublicActivity must be
 * hosted as a child of MainActivity, or the cast fails.
 */
package com.zalrovio.frame;

import android.view.View;

final class MenuClickListener implements View.OnClickListener
{
    final PublicActivity activity;
    MenuClickListener(PublicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        MainActivity mainActivity = (MainActivity) activity.getParent();
        mainActivity.toggle();
    }
}
