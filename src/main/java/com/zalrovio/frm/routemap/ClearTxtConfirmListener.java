/*
 * Confirm action of the dialog that clears a route book entry's text. It nulls the entry's
 * content, sets its change status to 1 and saves it through the activity's DAO. It then redraws
 * the list and broadcasts "updatetxtData" so other screens can reload.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.zalrovio.entity.Cs_routebookdata;

final class ClearTxtConfirmListener implements DialogInterface.OnClickListener {
    final ShowTxtActivity activity;
    private final Cs_routebookdata data;

    ClearTxtConfirmListener(ShowTxtActivity activity, Cs_routebookdata data) {
        this.activity = activity;
        this.data = data;
    }


    @SuppressWarnings("unchecked")

    public void onClick(DialogInterface dialog, int which) {
        data.setData_content(null);
        data.setChange_status(1);
        activity.routeBookDao.update(data);
        BaseAdapter adapter = ((BaseAdapter) activity.mapListView.getAdapter());
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction("updatetxtData");
        activity.sendBroadcast(intent);
    }
}
