/*
 * Shows the back-to-top button when scrolling stops with the first visible row pushed up by more
 * than 30% of screenWidth, and hides it otherwise.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

final class ScrollListener implements AbsListView.OnScrollListener {
    final RoadBookActivity1 activity;

    ScrollListener(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is idle, so the check runs when scrolling stops, not during it. Example:
        // screenWidth 1080 gives a 324-pixel threshold, so a top of -400 shows the button and -300
        // hides it. Only the first visible child's offset counts.
        if (scrollState == 0) {
            View firstChild = activity.roadBookListView.getChildAt(0);
            int top = firstChild == null ? 0 : firstChild.getTop();
            if (top < 0 && Math.abs(top) > activity.screenWidth * 0.3D) {
                activity.topButton.setVisibility(LinearLayout.VISIBLE);
                activity.topButton.setEnabled(true);
            } else {
                activity.topButton.setVisibility(LinearLayout.GONE);
                activity.topButton.setEnabled(false);
            }
        }
    }
}
