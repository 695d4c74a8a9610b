/*
 * Click handler for a row's new-share area that asks the activity to show update information for
 * the row position captured when the row was bound.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class RoadBookLockItemClickListener implements View.OnClickListener {
    final RoadBookAdapter adapter;
    private final int position;

    RoadBookLockItemClickListener(RoadBookAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.showUpdateInfo(position);
    }
}
