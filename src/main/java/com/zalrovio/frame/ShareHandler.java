/*
 * Handles KmShareActivity messages: code 1 closes the loading dialog, starts the order-share
 * report for order shares, and then starts sharing.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;

final class ShareHandler extends Handler
{
  final KmShareActivity activity;

  ShareHandler(KmShareActivity shareActivity)
  {
    this.activity = shareActivity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      // The loading dialog is static and may be absent, so it is dismissed, and the follow-up call
      // made, only when it exists and is showing.
      if ((KmShareActivity.loadingDialog != null) && (KmShareActivity.loadingDialog.isShowing()))
      {
        KmShareActivity.loadingDialog.dismiss();
        KmShareActivity.access$1900();
      }
      // Calling equals on the literal gives false for a null shareType instead of throwing.
      if ("ordershare".equals(this.activity.shareType))
        new Thread(new OrderShareTask(this)).start();
      // share() is called whether or not the loading dialog was present.
      this.activity.share();
      break;
    default:
      break;
    }
  }
}
