/*
 * Click listener for one list row that opens the route map tab screen for that row's route. The
 * position is fixed when the listener is created. The route id is looked up in adapter.routes at
 * click time and passed as the "routeid" extra.
 */
package com.zalrovio.animation.adapters;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frm.routemap.RouteMapTabActivity;

final class RouteMapClickListener
  implements View.OnClickListener
{
  final RouteAdapter adapter;
  private final int position;

  RouteMapClickListener(RouteAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.adapter.context, RouteMapTabActivity.class);
    intent.putExtra("routeid", ((Cs_car_route)this.adapter.routes.get(this.position)).getId());
    this.adapter.context.startActivity(intent);
  }
}
