/*
 * Timer task that posts code 2 to the check-list handler, which then toasts a connect failure and
 * stops the scan on the handler's thread.
 */
package com.zalrovio.frm.check;

import android.os.Message;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask
{
  final CheckListActivity activity;

  ConnectTimeoutTask(CheckListActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Message message = this.activity.handler.obtainMessage();
    message.what = 2;
    this.activity.handler.sendMessage(message);
  }
}
