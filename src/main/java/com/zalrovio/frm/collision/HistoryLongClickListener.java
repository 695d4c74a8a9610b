/*
 * Long press on a history row: stores that row's id as the activity's selection, then asks for
 * confirmation in a dialog. Its positive button goes to DeleteHistoryListener and its negative
 * button to CancelHistoryListener.
 */
package com.zalrovio.frm.collision;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final CollisionHistoryActivity activity;

	HistoryLongClickListener(CollisionHistoryActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parentView, View itemView,
			int position, long rowId) {
		// The selection is set before the dialog shows, because both buttons read or reset it.
		this.activity.selectedId = this.activity.histories.get(position).getId();
		AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity);
		dialog.setFlagIcon();
		dialog.setTitleRes(R.string.dialogtitle);
		dialog.setMessageRes(R.string.dialogdel);
		dialog.setPositiveButton(R.string.delete, new DeleteHistoryListener(this));
		dialog.setNegativeButton(R.string.cancel, new CancelHistoryListener(this));
		dialog.show();
		// Returns false, so the long press is reported as not consumed.
		return false;
	}
}
