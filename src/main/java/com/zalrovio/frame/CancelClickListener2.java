/*
 * Dialog button handler that cancels the dialog, rather than dismissing it, so any cancel listener
 * set on the dialog also fires.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

final class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  CancelClickListener2(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
