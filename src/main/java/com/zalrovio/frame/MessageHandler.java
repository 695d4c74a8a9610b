/*
 * Runs UI updates for PublicActivity on the handler's thread, keyed by message what: 1 moves the
 * clock, 2 selects a route and 6 refreshes the route list. Other values do nothing.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

final class MessageHandler extends Handler
{

    final PublicActivity activity;

    MessageHandler(PublicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        
        // Each message takes the head of positionsA as the clock layout's top margin and then
        // drops it, so queued offsets are applied one message at a time. An empty queue is
        // skipped.
        case 1: 
            if (activity.positionsA.size() > 0)
            {
                ViewGroup.MarginLayoutParams clockMlp = (ViewGroup.MarginLayoutParams) activity.clockLayout.getLayoutParams();
                clockMlp.setMargins(0, (Integer) activity.positionsA.get(0), 0, 0);
                activity.clockLayout.setLayoutParams(clockMlp);
                activity.positionsA.remove(0);
            }
            break;
        
        // Each message consumes the next route position from positionsB. An empty queue is
        // skipped.
        case 2: 
            if (activity.positionsB.size() > 0)
            {
                PublicActivity.selectRoute(activity, activity.listView, (Integer) activity.positionsB.get(0));
                activity.positionsB.remove(0);
            }
            break;
        
        case 6:
            activity.routeAdapter.notifyDataSetChanged();
            break;
        }
    }
}
