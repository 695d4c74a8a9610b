/*
 * Timer task that posts code 2 to the result handler, which closes any showing loading dialog and
 * hides the img view through carImage.
 */
package com.zalrovio.frm.check;

import android.os.Message;

import java.util.TimerTask;

final class ResultSecondTimerTask extends TimerTask
{
  final CheckResultActivity activity;

  ResultSecondTimerTask(CheckResultActivity resultActivity)
  {
    this.activity = resultActivity;
  }

  public final void run()
  {
    Message message = this.activity.handler.obtainMessage();
    message.what = 2;
    this.activity.handler.sendMessage(message);
  }
}
