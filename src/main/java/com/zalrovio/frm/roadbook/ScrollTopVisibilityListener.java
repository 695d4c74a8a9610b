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

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // 0 is SCROLL_STATE_IDLE, so the check runs only once a fling or drag ends.
    if (scrollState == 0)
    {
      int firstChildTop = 0;
      View firstChild = activity.listView.getChildAt(0);
      if (firstChild == null)
        firstChildTop = 0;
      else
        firstChildTop = firstChild.getTop();
      // The first child's top must be above the list by more than 30% of screenWidth; with
      // screenWidth 100, a top of -31 shows the button and -30 hides it.
      if ((firstChildTop < 0) && (Math.abs(firstChildTop) > activity.screenWidth * 0.3D))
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
