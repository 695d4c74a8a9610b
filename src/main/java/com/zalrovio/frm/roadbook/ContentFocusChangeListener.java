/*
 * Hides the soft keyboard through the edit activity whenever the watched view loses focus; gaining
 * focus does nothing.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class ContentFocusChangeListener implements View.OnFocusChangeListener
{

    private final Edit_RoadBookDataActivity activity;

    ContentFocusChangeListener(Edit_RoadBookDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
        {
            activity.hideInputMethodManager();
        }
    }
}
