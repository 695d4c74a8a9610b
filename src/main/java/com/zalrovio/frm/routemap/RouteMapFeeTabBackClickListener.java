/*
 * Back button handler for the route map fee tab screen; it does what the system back key does.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class RouteMapFeeTabBackClickListener implements View.OnClickListener {
    final RouteMapFeeTabActivity activity;

    RouteMapFeeTabBackClickListener(RouteMapFeeTabActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.onBackPressed();
    }
}
