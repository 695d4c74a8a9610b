/*
 * Turns a pick in the class dialog into a background load of that class's sub-classes, and closes
 * the dialog whatever was tapped.
 */
package com.zalrovio.frm.repair;

import android.content.DialogInterface;

import com.zalrovio.entity.DsClassinf;
import com.zalrovio.frame.R;

final class ClassListPickListener
    implements android.content.DialogInterface.OnClickListener
{

    ClassListPickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other value is an allClasses row. That row's
        // sub-classes are then loaded as type 9.
        if(i != -1)
        {
            (new RepairQueryThread(activity, 9, (new StringBuilder()).append(((DsClassinf)activity.allClasses.get(i)).getClassId()).toString(), true)).start();
            // The test button shows the loading text and is made unclickable, so a second pick
            // cannot be started from it; nothing in this listener turns it back on.
            activity.test.setText(R.string.wait_loading);
            activity.test.setClickable(false);
        }
        dialoginterface.dismiss();
    }

    final RepairJudgeActivity activity;
}
