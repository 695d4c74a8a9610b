package com.zalrovio.animation.adapters;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

/**
 * Help dialog whose proceed action opens the route map at the stored position through
 * adapter.openRouteMap.
 */
final class ConfirmHelpDialog extends ActionHandler {
    final RouteAdapter adapter;
    private final int position;

    ConfirmHelpDialog(RouteAdapter adapter, Context context, String message, int position) {
        super(context, message);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onProceed() {
        this.adapter.openRouteMap(this.position);
    }
}
