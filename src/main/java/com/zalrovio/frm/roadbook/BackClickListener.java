/*
 * Finishes the road book data edit activity when clicked, and saves nothing itself.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{

    private final Edit_RoadBookDataActivity activity;

    BackClickListener(Edit_RoadBookDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {       
        activity.finish();
    }
}
