/*
 * Ends the RepairJudgeActivity it was built with by calling finish on it whenever the bound view
 * is clicked.
 */
package com.zalrovio.frm.repair;

import android.view.View;

final class CloseClickListener2
    implements android.view.View.OnClickListener
{

    CloseClickListener2(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final RepairJudgeActivity activity;
}
