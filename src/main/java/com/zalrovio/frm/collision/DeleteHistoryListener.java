/*
 * Positive button of the history dialog: passes the selected record id to the store's
 * markHistoryUploaded, then reloads the list so the screen matches the store.
 */
package com.zalrovio.frm.collision;

import android.content.DialogInterface;

final class DeleteHistoryListener implements DialogInterface.OnClickListener {
	final HistoryLongClickListener parent;

	DeleteHistoryListener(HistoryLongClickListener parent) {
		this.parent = parent;
	}

	/* （非 Javadoc）
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.historyStore
				.markHistoryUploaded(this.parent.activity.selectedId);
		this.parent.activity.loadHistory();
	}
}
