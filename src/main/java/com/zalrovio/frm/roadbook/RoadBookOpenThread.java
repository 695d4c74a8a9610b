/*
 * Background step for opening a type 1 road book. After refreshing messages and server data it
 * runs fileHelper.sync(). A false result opens RoadBookActivity2 with userIdText and this index. A
 * true result stores the helper's book ids in fidNames, sets fileCount to 1 and posts what 7 to
 * loadHandler. Exceptions are only printed.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.os.Message;

import com.zalrovio.util.FileStorageUtil;

final class RoadBookOpenThread extends Thread
{
  final RoadBookActivity1 activity;
  private int index;

  RoadBookOpenThread(RoadBookActivity1 activity, int index)
  {
    this.activity = activity;
    this.index = index;
  }

  public final void run()
  {
    try
    {
      activity.refreshUpdateMessages();
      activity.refreshFromServer();
      if (!activity.fileHelper.sync())
      {
        Intent intent = new Intent();
        intent.putExtra("bookid", activity.userIdText);
        intent.putExtra("index", this.index);
        intent.setClass(this.activity.getActivity(), RoadBookActivity2.class);
        activity.startActivity(intent);
      }
      else
      {
        FileStorageUtil.fileCount = 1;
        activity.fidNames = activity.fileHelper.getBookIds();
        Message message = activity.loadHandler.obtainMessage();
        message.what = 7;
        activity.loadHandler.sendMessage(message);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
