/*
 * Background task that reports a completed roadbook share for the activity's user, tagged
 * "routebookshare".
 */
package com.zalrovio.frame;

import com.zalrovio.util.OrderServiceClient;

final class RoadbookShareTask
  implements Runnable
{
  final ShareListener listener;

  RoadbookShareTask(ShareListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    // Started by ShareListener only after a successful share whose type is "roadbookshare".
    new OrderServiceClient().sendPointOtherMessage(this.listener.activity.getUserId(), "routebookshare");
  }
}
