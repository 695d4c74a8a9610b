package com.zalrovio.frm.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;

/**
 * Receives raw fault codes from the OBD service, one per line, and stores them without duplicates.
 */
final class ErrCodeReceiver extends BroadcastReceiver
{
  final CheckListActivity activity;

  private ErrCodeReceiver(CheckListActivity paramCheckListActivity)
  {
    this.activity = paramCheckListActivity;
  }

  ErrCodeReceiver(CheckListActivity paramCheckListActivity, byte paramByte)
  {
    this(paramCheckListActivity);
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("km.obderrcode".equals(paramIntent.getAction()))
    {
      String str2 = paramIntent.getStringExtra("errcode");
      if (!StringUtils2.isEmpty(str2))
      {
        // drop duplicate codes, keep one per line
        StringBuffer localStringBuffer = new StringBuffer();
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = str2.split("\n");
        int i = arrayOfString.length;
        // Keeps first-seen order: "P1\nP2\nP1" becomes "P1\nP2".
        for (int j = 0; j < i; j++)
        {
          String str3 = arrayOfString[j];
          if (localArrayList.contains(str3))
            continue;
          localArrayList.add(str3);
          localStringBuffer.append(str3 + "\n");
        }
        // The trailing newline is trimmed before storing.
        if (!StringUtils2.isEmpty(localStringBuffer.toString()))
          ExitApplication.getInstance().getRouteHelper().setErrorCodes(localStringBuffer.substring(0, -1 + localStringBuffer.length()));
      }
    }
  }
}
