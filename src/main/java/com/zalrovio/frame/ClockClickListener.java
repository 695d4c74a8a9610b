/*
 * Click listener for PublicActivity whose onClick does nothing, so taps on its view have no
 * effect.
 */
package com.zalrovio.frame;

import android.view.View;

final class ClockClickListener implements View.OnClickListener
{
    final PublicActivity activity;
    ClockClickListener(PublicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {}
}
