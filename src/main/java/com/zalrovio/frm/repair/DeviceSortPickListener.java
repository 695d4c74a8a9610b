package com.zalrovio.frm.repair;

import android.content.DialogInterface;

import com.zalrovio.entity.DsClassinf;

final class DeviceSortPickListener
    implements android.content.DialogInterface.OnClickListener
{

    DeviceSortPickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // i is a subClasses row, or -1 for DialogInterface.BUTTON_POSITIVE. The chosen sort's
        // name is shown on the button.
        if(i != -1)
        {
            activity.selectedClass = (DsClassinf)activity.subClasses.get(i);
            activity.test.setText(activity.selectedClass.getClassName());
        }
        dialoginterface.dismiss();
    }

    final RepairJudgeActivity activity;
}
