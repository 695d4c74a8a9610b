/*
 * Closes RotateImageActivity by calling finish on it when the bound view is tapped.
 */
package com.zalrovio.frame;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    final RotateImageActivity activity;
    FinishClickListener(RotateImageActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
