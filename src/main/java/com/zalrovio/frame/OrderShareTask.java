/*
 * Background task that sends an order-share message for the activity's current order, reading
 * userid, orderid and money from the activity's extras.
 */
package com.zalrovio.frame;

import com.zalrovio.util.OrderAction;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.TimeUtil;

final class OrderShareTask
  implements Runnable
{
  final ShareHandler handler;

  OrderShareTask(ShareHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    // Runs on the worker thread that ShareHandler starts, so the send does not block the handler's
    // thread. A missing extra key is passed on as null by getString.
    new OrderServiceClient().sendOrderMessage(this.handler.activity.extras.getString("userid"), TimeUtil.currentTime(), OrderAction.ordershare, this.handler.activity.extras.getString("orderid"), this.handler.activity.extras.getString("money"));
  }
}
