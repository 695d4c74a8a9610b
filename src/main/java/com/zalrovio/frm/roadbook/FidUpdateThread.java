/*
 * Background thread that syncs the activity's selected road book under a given fid and reports the
 * result to loadHandler. A negative sync result sends what -1. Otherwise the book takes this fid
 * and fidName only if it had neither, and is then saved. In that case passwordText becomes the
 * fid, and what 11 is sent with the index as obj. Each run that completes sends one message.
 */
package com.zalrovio.frm.roadbook;

import android.os.Message;

import com.zalrovio.util.RoadBookUploader;
import com.zalrovio.util.StringUtils2;

final class FidUpdateThread extends Thread
{
  final RoadBookActivity1 activity;
  String fid;
  String fidName;
  int index;

  public FidUpdateThread(RoadBookActivity1 activity, String fid, String fidName, int index)
  {
    this.activity = activity;
    this.fid = fid;
    this.fidName = fidName;
    this.index = index;
  }

  public final void run()
  {
    super.run();
    Message message = activity.loadHandler.obtainMessage();
    // A negative result counts as failure; zero or more counts as success.
    long syncResult = new RoadBookUploader(this.activity.getActivity(), activity.selectedRoadBook, this.activity.getUserId(), this.fid).syncRoadBook();
    if (syncResult < 0L)
    {
      message.what = -1;
    }
    else
    {
      // Both fields must be empty, so a book that already has either one keeps its existing
      // values.
      if ((StringUtils2.isEmpty(activity.selectedRoadBook.getFid())) && (StringUtils2.isEmpty(activity.selectedRoadBook.getFid_name())))
      {
        activity.selectedRoadBook.setFid(this.fid);
        activity.selectedRoadBook.setFid_name(this.fidName);
        activity.roadBookDao.updateBook(activity.selectedRoadBook);
      }
      message.obj = Integer.valueOf(this.index);
      message.what = 11;
      activity.passwordText = this.fid;
    }
    activity.loadHandler.sendMessage(message);
  }
}
