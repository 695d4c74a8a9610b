package com.zalrovio.frame;

import android.content.DialogInterface;

final class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  CancelClickListener2(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // cancel() is used instead of dismiss() so the dialog's cancel listener also runs.
    paramDialogInterface.cancel();
  }
}
