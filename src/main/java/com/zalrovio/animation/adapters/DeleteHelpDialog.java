package com.zalrovio.animation.adapters;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

/**
 * Help dialog whose proceed action opens the driving details at the stored position through
 * adapter.openDriverTab.
 */
final class DeleteHelpDialog extends ActionHandler {
    final RouteAdapter adapter;
    private final int position;

    DeleteHelpDialog(RouteAdapter adapter, Context context, String message, int position) {
        super(context, message);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onProceed() {
        this.adapter.openDriverTab(this.position);
    }
}
