package com.zalrovio.frm.repair;

import android.view.View;

final class ShowDeviceInputClickListener
    implements android.view.View.OnClickListener
{

    ShowDeviceInputClickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(View view)
    {
        // Shows the name input in place of the list. firstLoad false makes submit query by the
        // typed name.
        activity.writeLayout.setVisibility(0);
        activity.typeLayout.setVisibility(8);
        activity.firstLoad = false;
    }

    final RepairJudgeActivity activity;
}
