/*
 * Click handler for the scroll-to-top button: it jumps the list to its first row, then hides and
 * disables the button.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class ScrollTopClickListener
  implements View.OnClickListener
{
  final RoadBookActivity2 activity;

  ScrollTopClickListener(RoadBookActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    activity.listView.setSelection(0);
    activity.scrollTopButton.setVisibility(View.GONE);
    activity.scrollTopButton.setEnabled(false);
  }
}
