package com.zalrovio.animation.adapters;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final RouteAdapter adapter;

    RefreshClickListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Opens the date picker of the weekly summary.
        this.adapter.showDateWidget();
    }
}
