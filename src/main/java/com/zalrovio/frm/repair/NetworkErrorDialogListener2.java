/*
 * Whichever dialog button is pressed, shows the cannot-connect message and dismisses the dialog;
 * the button index is not read.
 */
package com.zalrovio.frm.repair;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener2
    implements android.content.DialogInterface.OnClickListener
{

    NetworkErrorDialogListener2(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.network_unable_connect, 0).show();
        dialoginterface.dismiss();
    }

    final RepairJudgeActivity activity;
}
