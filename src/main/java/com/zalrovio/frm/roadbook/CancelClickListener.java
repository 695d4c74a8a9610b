/*
 * Dialog button handler that shows a short toast chosen by errorType and then dismisses the
 * dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class CancelClickListener implements DialogInterface.OnClickListener
{

    private final Edit_RoadBookDataActivity activity;
    private final int errorType;

    CancelClickListener(Edit_RoadBookDataActivity activity)
    {
        this.activity = activity;
        // The only constructor sets errorType to 1, so each click shows the toastmyphone1 message
        // before dismissing.
        errorType = 1;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if (errorType == 1)
        {
            Toast.makeText(activity, R.string.toastmyphone1, Toast.LENGTH_SHORT)
                    .show();
        }
        else if (errorType == 2)
        {
            Toast.makeText(activity, R.string.network_unable_connect,
                    Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
