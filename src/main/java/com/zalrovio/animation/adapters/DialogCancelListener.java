/*
 * Neutral button listener of the first-time share dialog built by ShareRouteMenuAction. It only
 * cancels the dialog and changes nothing on the route.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final ShareRouteMenuAction action;

  DialogCancelListener(ShareRouteMenuAction action)
  {
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
