/*
 * Opens the route fee tab screen for the route at the captured list position and passes that
 * route's id as the routeid extra.
 */
package com.zalrovio.animation.adapters;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frm.routemap.RouteMapFeeTabActivity;

final class RouteFeeClickListener implements View.OnClickListener {
    final RouteAdapter adapter;
    private final int position;

    RouteFeeClickListener(RouteAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(); // 需要去往跳入的类
        intent.setClass(this.adapter.context, RouteMapFeeTabActivity.class);
        // The route is looked up at click time, so the position must still be valid in
        // adapter.routes; after deletions a stale index picks another route or throws.
        intent.putExtra("routeid", ((Cs_car_route)this.adapter.routes.get(this.position)).getId());
        this.adapter.context.startActivity(intent);
    }
}
