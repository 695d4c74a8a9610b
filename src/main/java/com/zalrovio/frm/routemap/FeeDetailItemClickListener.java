/*
 * When a row in the fee detail list is tapped, stores that record's id and cloud state on the
 * activity and asks the user to confirm deletion. FeeDeleteConfirmListener reads those two fields
 * back, so they must be set before the dialog is shown.
 */
package com.zalrovio.frm.routemap;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class FeeDetailItemClickListener implements AdapterView.OnItemClickListener {
    final FeeDetailActivity activity;

    FeeDetailItemClickListener(FeeDetailActivity activity) {
        this.activity = activity;
    }


    @SuppressWarnings({"rawtypes", "unchecked"})

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position indexes bookList directly, so the list must have no header rows.
        activity.bookId = activity.bookList.get(position).getAc_book_id();
        activity.cloudState = activity.bookList.get(position).getCloud_state();
        AlertDialogBuilder adb = new AlertDialogBuilder(activity);
        adb.setFlagIcon();
        adb.setTitle(R.string.dialogtitle);
        adb.setMessage(R.string.dialogdel);
        adb.setPositiveButton(R.string.delete, new FeeDeleteConfirmListener(this));
        adb.setNegativeButton(R.string.cancel, new FeeDeleteCancelListener(this));
        adb.show();
    }
}
