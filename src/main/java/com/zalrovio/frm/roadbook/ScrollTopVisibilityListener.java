package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the scroll-to-top button only once scrolling stops and the list is scrolled far enough.
 */
final class ScrollTopVisibilityListener
  implements AbsListView.OnScrollListener
{
  final RoadBookActivity2 activity;

  ScrollTopVisibilityListener(RoadBookActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int scrollState)
  {
    // 0 is SCROLL_STATE_IDLE, so the check runs only once a fling or drag ends.
    if (scrollState == 0)
    {
      int i = 0;
      View localView = activity.listView.getChildAt(0);
      if (localView == null)
        i = 0;
      else
        i = localView.getTop();
      // The first child's top must be above the list by more than 30% of screenWidth; with
      // screenWidth 100, a top of -31 shows the button and -30 hides it.
      if ((i < 0) && (Math.abs(i) > activity.screenWidth * 0.3D))
      {
        activity.scrollTopButton.setVisibility(View.VISIBLE);
        activity.scrollTopButton.setEnabled(true);
      }
      else
      {
        activity.scrollTopButton.setVisibility(View.GONE);
        activity.scrollTopButton.setEnabled(false);
      }
    }
  }
}
