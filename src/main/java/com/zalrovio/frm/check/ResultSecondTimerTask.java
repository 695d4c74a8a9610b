package com.zalrovio.frm.check;

import android.os.Message;

import java.util.TimerTask;

/**
 * Hides the car image once its timer fires.
 */
final class ResultSecondTimerTask extends TimerTask
{
  final CheckResultActivity activity;

  ResultSecondTimerTask(CheckResultActivity paramCheckResultActivity)
  {
    this.activity = paramCheckResultActivity;
  }

  public final void run()
  {
    Message localMessage = this.activity.handler.obtainMessage();
    localMessage.what = 2;
    this.activity.handler.sendMessage(localMessage);
  }
}
