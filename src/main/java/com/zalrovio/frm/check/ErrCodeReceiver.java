/*
 * Broadcast receiver for the km.obderrcode action. It takes the newline-separated errcode extra,
 * drops repeated codes while keeping first-seen order, and stores the result on the route helper.
 * CheckListHandler later reads that value when a scan ends.
 */
package com.zalrovio.frm.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;

final class ErrCodeReceiver extends BroadcastReceiver
{
  final CheckListActivity activity;

  private ErrCodeReceiver(CheckListActivity listActivity)
  {
    this.activity = listActivity;
  }

  ErrCodeReceiver(CheckListActivity listActivity, byte ignored)
  {
    this(listActivity);
  }

  public final void onReceive(Context context, Intent intent)
  {
    if ("km.obderrcode".equals(intent.getAction()))
    {
      String errCodes = intent.getStringExtra("errcode");
      if (!StringUtils2.isEmpty(errCodes))
      {
        // drop duplicate codes, keep one per line
        StringBuffer uniqueCodes = new StringBuffer();
        ArrayList seenCodes = new ArrayList();
        String[] codes = errCodes.split("\n");
        int codeCount = codes.length;
        for (int j = 0; j < codeCount; j++)
        {
          String code = codes[j];
          if (seenCodes.contains(code))
            continue;
          seenCodes.add(code);
          uniqueCodes.append(code + "\n");
        }
        if (!StringUtils2.isEmpty(uniqueCodes.toString()))
          ExitApplication.getInstance().getRouteHelper().setErrorCodes(uniqueCodes.substring(0, -1 + uniqueCodes.length()));
      }
    }
  }
}
