/*
 * Menu action whose onProceed starts the road book screen. The explicit intent is built on the
 * adapter's context, not on the context passed to the ActionHandler constructor.
 */
package com.zalrovio.animation.adapters;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.frm.roadbook.RoadBookActivity;

final class RoadBookMenuAction extends ActionHandler
{
  final RouteAdapter adapter;

  RoadBookMenuAction(RouteAdapter adapter, Context context, String text)
  {
    super(context, text);
    this.adapter = adapter;
  }

  @Override
  public final void onProceed()
  {
    this.adapter.context.startActivity(new Intent(this.adapter.context, RoadBookActivity.class));
  }
}
