/*
 * Opens the device-class dialog on click, or starts a type 8 query instead when allClasses is not
 * ready.
 */
package com.zalrovio.frm.repair;

import android.view.View;

final class DeviceClassClickListener
    implements android.view.View.OnClickListener
{

    DeviceClassClickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(View view)
    {
        // Load the class list first if it is not there yet
        if(activity.allClasses == null || activity.allClasses.size() <= 0 || activity.allClasses.get(0) == null)
        {
            (new RepairQueryThread(activity, 8, null, true)).start();
            return;
        } else
        {
            // A list whose first entry is null counts as not ready, so the query runs rather than
            // a dialog being built over a null row.
            RepairJudgeActivity.showClassDialog(activity);
            return;
        }
    }

    final RepairJudgeActivity activity;
}
