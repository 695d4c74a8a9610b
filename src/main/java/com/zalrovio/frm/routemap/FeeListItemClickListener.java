/*
 * Opens the fee detail screen for the tapped row. Only the record's type id is passed, as the
 * actypeid extra, not its record id.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FeeListItemClickListener implements AdapterView.OnItemClickListener {
    final FeeListActivity activity;

    FeeListItemClickListener(FeeListActivity activity) {
        this.activity = activity;
    }


    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("actypeid", activity.bookList.get(position).getAc_type().getAc_type_id());
        intent.setClass(activity, FeeDetailActivity.class);
        activity.startActivity(intent);
    }
}
