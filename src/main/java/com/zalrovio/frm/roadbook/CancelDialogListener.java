/*
 * Dialog button handler whose click only cancels its dialog; the activity it holds is not read
 * here.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final RoadBookActivity2 activity;

  CancelDialogListener(RoadBookActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
