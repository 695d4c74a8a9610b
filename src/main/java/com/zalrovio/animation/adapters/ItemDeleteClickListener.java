package com.zalrovio.animation.adapters;

import android.view.View;

/**
 * Passes the click to adapter.showDeleteDialog with the position captured at creation.
 */
final class ItemDeleteClickListener implements View.OnClickListener {

    final RouteAdapter adapter;
    private final int position;

    ItemDeleteClickListener(RouteAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.showDeleteDialog(position);
    }
}
