/*
 * Menu action whose onProceed starts StatisticsymdActivity with an explicit intent built on the
 * adapter's context. The context given to the ActionHandler constructor is not used for the
 * launch.
 */
package com.zalrovio.animation.adapters;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frm.carStatistics.StatisticsymdActivity;
import com.zalrovio.frm.help.ActionHandler;

final class StatisticsYmdMenuAction extends ActionHandler
{
  final RouteAdapter adapter;

  StatisticsYmdMenuAction(RouteAdapter adapter, Context context, String text)
  {
    super(context, text);
    this.adapter = adapter;
  }

  @Override
  public final void onProceed()
  {
    Intent intent = new Intent();
    intent.setClass(this.adapter.context, StatisticsymdActivity.class);
    this.adapter.context.startActivity(intent);
  }
}
