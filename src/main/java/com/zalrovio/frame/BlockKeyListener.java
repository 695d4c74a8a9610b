/*
 * Dialog key listener that reports every key as handled, so keys such as back cannot dismiss or
 * otherwise affect the dialog.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockKeyListener
  implements DialogInterface.OnKeyListener
{
  final KmShareActivity activity;

  BlockKeyListener(KmShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Returning true consumes the event before the dialog's default key handling.
    return true;
  }
}
