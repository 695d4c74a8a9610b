/*
 * Saves the fee being entered by copying the note and the selected type onto currentBook. The
 * record is inserted when editId is "-1" and updated otherwise. Afterwards it broadcasts
 * action.updateFee, clears the money and the selection, refreshes, and starts a background thread
 * for the order service call.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;

final class FeeSaveClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    FeeSaveClickListener(FeeListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String note = activity.noteView.getText().toString();
        activity.currentBook.setAc_note(note);
        // selectedTypeIndex is 1-based and must be at least 1 here; -1 would read index -2 and
        // throw.
        activity.currentBook.setAc_type(activity.acTypes.get(activity.selectedTypeIndex - 1));
        if ("-1".equals(activity.editId)) {
            // New records get a fresh id, cloud state 0, the current route and the user id.
            // Updates keep the fields they already have.
            activity.currentBook.setAc_book_id(IdGenerator.newId());
            activity.currentBook.setCloud_state(0);
            activity.currentBook.setRoute_id(activity.routeId);
            activity.currentBook.setUsid(activity.getUserId());
            activity.bookDao.insertAcBook(activity.currentBook);
            Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show();
        } else {
            activity.bookDao.updateAcBook(activity.currentBook);
            Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
        }
        // 向所有监听者广播通知
        Intent intent = new Intent();
        intent.setAction("action.updateFee");
        activity.sendBroadcast(intent);
        activity.money = 0;
        activity.selectedTypeIndex = -1;
        activity.refresh();
        // Run on its own thread so the service call does not block the UI thread.
        new Thread(new FeeSyncRunnable(this)).start();
    }
}
