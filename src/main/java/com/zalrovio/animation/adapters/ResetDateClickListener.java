/*
 * Click listener that calls the date activity's static showPreviousMonth with the activity
 * captured at construction; it is the counterpart of ConfirmDateClickListener.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

final class ResetDateClickListener
  implements View.OnClickListener
{
  final DateWidgetRouteActivity activity;

  ResetDateClickListener(DateWidgetRouteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    DateWidgetRouteActivity.showPreviousMonth(this.activity);
  }
}
