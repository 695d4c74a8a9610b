/*
 * Drives scan progress over about ten seconds of 10 ms sleeps. It posts code 3 with the step index
 * every tenth step. After a 25 ms pause it posts the done message: code 1 normally, or code 2 if a
 * sleep was interrupted.
 */
package com.zalrovio.frm.check;

import android.os.Bundle;
import android.os.Message;

final class ProgressTickThread extends Thread
{
  final CheckListActivity activity;

  private ProgressTickThread(CheckListActivity checkListActivity)
  {
    this.activity = checkListActivity;
  }

  ProgressTickThread(CheckListActivity checkListActivity, byte ignored)
  {
    this(checkListActivity);
  }

  public final void run()
  {
    try
    {
      Message doneMessage = this.activity.handler.obtainMessage();
      doneMessage.what = 1;
      int i = 1;
      while (i <= 1000)
      {
        // i runs from 1 to 1000, so 100 ticks are sent, with indexes 10, 20, up to 1000.
        if (i % 10 == 0)
        {
          Message tickMessage = this.activity.handler.obtainMessage();
          tickMessage.what = 3;
          Bundle tickData = new Bundle();
          tickData.putInt("index", i);
          tickMessage.setData(tickData);
          this.activity.handler.sendMessage(tickMessage);
        }
        try
        {
          Thread.sleep(10L);
          i++;
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          // An interrupt ends the loop early and turns the final message into code 2, which the
          // handler treats as a connect failure.
          doneMessage.what = 2;
          break;
        }
      }
      Thread.sleep(25L);
      this.activity.handler.sendMessage(doneMessage);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
