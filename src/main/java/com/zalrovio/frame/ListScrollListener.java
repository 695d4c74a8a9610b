/*
 * Shows the back-to-top button when scrolling stops far enough down the list and hides it
 * otherwise; scroll states other than idle are ignored.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
{
    final PublicActivity activity;
    ListScrollListener(PublicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE)
        {
            // The first child is the topmost visible row, so its top turns negative once that row
            // is partly scrolled off.
            View item = activity.listView.getChildAt(0);
            int itemY = 0;
            if (item != null)
            {
                itemY = item.getTop();
            }

            // The threshold is half of screenWidth. With 720, a top of -400 shows and enables the
            // button, while -300 or an empty list hides and disables it.
            if ((itemY < 0) && (Math.abs(itemY) > (activity.screenWidth * 0.5)))
            {
                activity.topButton.setVisibility(View.VISIBLE);
                activity.topButton.setEnabled(true);
            }
            else
            {
                activity.topButton.setVisibility(View.GONE);
                activity.topButton.setEnabled(false);
            }
        }
    }
}
