/*
 * Background loader that fills activity.errorInfos from errorDao with findErrors, then appends
 * findOtherErrors. If findErrors throws, the list stays the initial empty ArrayList. If
 * findOtherErrors throws, the list holds only findErrors' list.
 */
package com.zalrovio.frm.check;

import java.util.ArrayList;

final class FaultLoadThread extends Thread
{
  final CheckListActivity activity;

  private FaultLoadThread(CheckListActivity activity)
  {
    this.activity = activity;
  }

  FaultLoadThread(CheckListActivity activity, byte ignored)
  {
    this(activity);
  }

  public final void run()
  {
    this.activity.errorInfos = new ArrayList();
    try
    {
      this.activity.errorInfos = this.activity.errorDao.findErrors();
      this.activity.errorInfos.addAll(this.activity.errorDao.findOtherErrors());
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
