package com.zalrovio.animation.adapters;

import android.view.View;

final class CancelTaskClickListener implements View.OnClickListener {
    final RouteAdapter adapter;

    CancelTaskClickListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // dialog must already exist on the adapter when this is clicked.
        this.adapter.dialog.cancel();
    }
}
