/*
 * Timer task that posts code 1 to the result handler, which closes any showing loading dialog and
 * hides the img view on the main thread.
 */
package com.zalrovio.frm.check;

import android.os.Message;

import java.util.TimerTask;

final class ResultFirstTimerTask extends TimerTask
{
  final CheckResultActivity activity;

  ResultFirstTimerTask(CheckResultActivity resultActivity)
  {
    this.activity = resultActivity;
  }

  public final void run()
  {
    Message message = this.activity.handler.obtainMessage();
    message.what = 1;
    this.activity.handler.sendMessage(message);
  }
}
