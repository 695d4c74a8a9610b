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
        // Shows the name input in place of the list. flag false makes submit query by the
        // typed name.
        activity.write.setVisibility(0);
        activity.type.setVisibility(8);
        activity.flag = false;
    }

    final RepairJudgeActivity activity;
}
