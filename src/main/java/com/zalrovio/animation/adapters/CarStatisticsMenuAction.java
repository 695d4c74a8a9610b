/*
 * Menu action whose onProceed opens the car statistics screen with an explicit intent. The launch
 * uses the adapter's context, not the context handed to the ActionHandler constructor.
 */
package com.zalrovio.animation.adapters;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frm.carStatistics.CarStatisticsActivity;
import com.zalrovio.frm.help.ActionHandler;

final class CarStatisticsMenuAction extends ActionHandler
{
  final RouteAdapter adapter;

  CarStatisticsMenuAction(RouteAdapter adapter, Context context, String text)
  {
    super(context, text);
    this.adapter = adapter;
  }

  @Override
  public final void onProceed()
  {
    Intent intent = new Intent();
    intent.setClass(this.adapter.context, CarStatisticsActivity.class);
    this.adapter.context.startActivity(intent);
  }
}
