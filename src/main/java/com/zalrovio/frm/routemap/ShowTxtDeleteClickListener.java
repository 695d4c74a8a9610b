/*
 * Delete button handler for one text row. When clicked, it looks up the entry at the bound
 * position and passes it to ShowTxtActivity.showDeleteDialog.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

import com.zalrovio.entity.Cs_routebookdata;

final class ShowTxtDeleteClickListener implements View.OnClickListener {
    final ShowTxtAdapter adapter;
    private final int position;

    ShowTxtDeleteClickListener(ShowTxtAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    public void onClick(View v) {
        // The entry is read at click time, so the position must still be valid in routeDataList.
        final Cs_routebookdata item = adapter.activity.routeDataList.get(position);
        ShowTxtActivity.showDeleteDialog(adapter.activity, item);
    }
}
