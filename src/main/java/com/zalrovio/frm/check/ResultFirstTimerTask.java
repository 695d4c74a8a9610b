package com.zalrovio.frm.check;

import android.os.Message;

import java.util.TimerTask;

/**
 * Hides the result image once its timer fires.
 */
final class ResultFirstTimerTask extends TimerTask
{
  final CheckResultActivity activity;

  ResultFirstTimerTask(CheckResultActivity paramCheckResultActivity)
  {
    this.activity = paramCheckResultActivity;
  }

  public final void run()
  {
    Message localMessage = this.activity.handler.obtainMessage();
    localMessage.what = 1;
    this.activity.handler.sendMessage(localMessage);
  }
}
