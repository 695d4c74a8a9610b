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
        // Passes the flag fixed at creation to RouteAdapter.setShowFlag.
        RouteAdapter.setShowFlag(this.adapter, this.flag);
    }
}
