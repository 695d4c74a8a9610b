/*
 * Click listener that forwards a click to the date activity's onBackPressed, so the view behaves
 * like the system back key.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final DateWidgetRouteActivity activity;

  BackClickListener(DateWidgetRouteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
