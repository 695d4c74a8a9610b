/*
 * Broadcast receiver that handles two actions. For updateRoadbook it rebuilds the views, refreshes
 * update messages and server data, then scrolls to the index extra unless that extra is absent
 * (-1). For StartActivity it opens RoadBookActivity2, passing userIdText under the bookid key and
 * passing lastPosition, the row the adapter last bound, as index.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {
    final RoadBookActivity1 activity;

    UpdateReceiver(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("updateRoadbook")) {
            activity.setupViews();
            activity.refreshUpdateMessages();
            activity.refreshFromServer();
            int index = intent.getIntExtra("index", -1);
            if (index != -1) {
                activity.roadBookListView.setSelection(index);
            }
        } else if (action.equals("StartActivity")) {
            Intent startIntent = new Intent();
            startIntent.putExtra("bookid", activity.userIdText);
            startIntent.putExtra("index", activity.lastPosition);
            startIntent.setClass(activity.getActivity(), RoadBookActivity2.class);
            activity.startActivity(startIntent);
        }
    }
}
