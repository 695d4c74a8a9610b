/*
 * Click listener that calls the date activity's static showNextMonth, passing the activity it was
 * built with.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

final class ConfirmDateClickListener
  implements View.OnClickListener
{
  final DateWidgetRouteActivity activity;

  ConfirmDateClickListener(DateWidgetRouteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    DateWidgetRouteActivity.showNextMonth(this.activity);
  }
}
