/*
 * Runnable started by ShareListener after a successful share. It reports the share for the current
 * user through a new OrderServiceClient, tagged "routebookshare".
 */
package com.zalrovio.animation.adapters;

import com.zalrovio.util.OrderServiceClient;

final class ShareCompleteRunnable
  implements Runnable
{
  final ShareListener shareListener;

  ShareCompleteRunnable(ShareListener shareListener)
  {
    this.shareListener = shareListener;
  }

  @Override
  public final void run()
  {
    OrderServiceClient client = new OrderServiceClient();
    client.sendPointOtherMessage(this.shareListener.adapter.getUserId(), "routebookshare");
  }
}
