package com.zalrovio.frame;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockKeyListener
  implements DialogInterface.OnKeyListener
{
  final KmShareActivity activity;

  BlockKeyListener(KmShareActivity paramKmShareActivity)
  {
    this.activity = paramKmShareActivity;
  }

  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Consumes every key, including back, so keys can never close the dialog.
    return true;
  }
}
