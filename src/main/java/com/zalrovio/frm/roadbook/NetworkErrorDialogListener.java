/*
 * Dialog button handler that shows a short toast saying the network cannot be reached, then
 * dismisses the dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final RoadBookActivity2 activity;

  NetworkErrorDialogListener(RoadBookActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(activity, R.string.network_unable_connect, 0).show();
    dialog.dismiss();
  }
}
