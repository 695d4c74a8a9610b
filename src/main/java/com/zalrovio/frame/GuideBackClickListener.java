/*
 * Passes a tap on the guide's back button to UserGuideActivity's onBackPressed, so it acts like
 * the system back key.
 */
package com.zalrovio.frame;

import android.view.View;

final class GuideBackClickListener implements View.OnClickListener
{
    final UserGuideActivity activity;
    GuideBackClickListener(UserGuideActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
