package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frm.help.ActionHandler;

/**
 * Closes the detail screen and broadcasts "updateRoadbook" with index so the list screen can
 * return to that row.
 */
final class RoadBookCloseHandler extends ActionHandler
{
  final RoadBookActivity2 activity;

  RoadBookCloseHandler(RoadBookActivity2 activity, Context context, String key)
  {
    super(context, key);
    this.activity = activity;
  }

  @Override
  public final void onProceed()
  {
    activity.finish();
    activity.sendBroadcast(new Intent().setAction("updateRoadbook").putExtra("index", activity.index));
  }
}
