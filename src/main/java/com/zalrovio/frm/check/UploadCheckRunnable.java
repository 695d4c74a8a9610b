/*
 * Runnable that reports a check event to the order service, sending the current user id with the
 * tag "check".
 */
package com.zalrovio.frm.check;

import com.zalrovio.util.OrderServiceClient;

final class UploadCheckRunnable
  implements Runnable
{
  final CheckListActivity activity;

  UploadCheckRunnable(CheckListActivity checkListActivity)
  {
    this.activity = checkListActivity;
  }

  public final void run()
  {
    new OrderServiceClient().sendPointOtherMessage(this.activity.getUserId(), "check");
  }
}
