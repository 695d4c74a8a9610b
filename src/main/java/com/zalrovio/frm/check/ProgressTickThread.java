package com.zalrovio.frm.check;

import android.os.Bundle;
import android.os.Message;

/**
 * Simulates scan progress: 1000 steps of 10 ms, about 10 s, posting a tick every 10 steps.
 */
final class ProgressTickThread extends Thread
{
  final CheckListActivity activity;

  private ProgressTickThread(CheckListActivity paramCheckListActivity)
  {
    this.activity = paramCheckListActivity;
  }

  ProgressTickThread(CheckListActivity paramCheckListActivity, byte paramByte)
  {
    this(paramCheckListActivity);
  }

  public final void run()
  {
    try
    {
      Message localMessage1 = this.activity.handler.obtainMessage();
      // Prepared as the "done" message; an interrupt turns it into 2 so the handler treats the
      // round as failed.
      localMessage1.what = 1;
      int i = 1;
      while (i <= 1000)
      {
        if (i % 10 == 0)
        {
          Message localMessage2 = this.activity.handler.obtainMessage();
          localMessage2.what = 3;
          Bundle localBundle = new Bundle();
          localBundle.putInt("index", i);
          localMessage2.setData(localBundle);
          this.activity.handler.sendMessage(localMessage2);
        }
        try
        {
          Thread.sleep(10L);
          i++;
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
          localMessage1.what = 2;
          break;
        }
      }
      // A short pause lets the last tick be handled before the completion message.
      Thread.sleep(25L);
      this.activity.handler.sendMessage(localMessage1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
