package com.zalrovio.frm.repair;

import android.view.View;

final class ShowDeviceListClickListener
    implements android.view.View.OnClickListener
{

    ShowDeviceListClickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(View view)
    {
        // 8 is View.GONE and 0 is View.VISIBLE. flag true makes submit query by device class.
        activity.write.setVisibility(8);
        activity.type.setVisibility(0);
        activity.flag = true;
    }

    final RepairJudgeActivity activity;
}
