package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

final class ToggleFlagListener implements DialogInterface.OnClickListener {
    final RouteAdapter adapter;
    private final boolean flag;

    ToggleFlagListener(RouteAdapter adapter, boolean flag) {
        super();
        this.adapter = adapter;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starts the upload, passing the mode fixed at creation to RouteAdapter.startEditing.
        this.adapter.startEditing(this.flag);
    }
}
