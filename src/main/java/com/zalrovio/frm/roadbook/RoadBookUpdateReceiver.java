/*
 * Receiver that reloads the book list on an "updateRoadbook2" broadcast and, when the intent
 * carries an index, scrolls the list to that row.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RoadBookUpdateReceiver extends BroadcastReceiver
{
  final RoadBookActivity2 activity;

  RoadBookUpdateReceiver(RoadBookActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("updateRoadbook2"))
    {
      activity.loadBook();
      // -1 is the default for a missing extra, so only a supplied index moves the list.
      int index = intent.getIntExtra("index", -1);
      if (index != -1)
        activity.listView.setSelection(index);
    }
  }
}
