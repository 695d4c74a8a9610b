/*
 * Deletes the fee chosen in the detail list, whose id and cloud state the item click listener
 * stored on the activity before showing the dialog. It then toasts, broadcasts action.updateFee
 * and refreshes the activity directly.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class FeeDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FeeDetailItemClickListener parent;

    FeeDeleteConfirmListener(FeeDetailItemClickListener parent) {
        this.parent = parent;
    }


    public void onClick(DialogInterface dialog, int which) {
        // The record's cloud state is passed along with its id to deleteOrCancel.
        parent.activity.bookDao.deleteOrCancel(parent.activity.bookId, parent.activity.cloudState);
        Toast.makeText(parent.activity, R.string.toastdelsuc, Toast.LENGTH_SHORT).show();
        // 广播通知数据浏览窗口刷新数据
        Intent intent = new Intent();
        intent.setAction("action.updateFee");
        parent.activity.sendBroadcast(intent);
        parent.activity.refresh();
    }
}
