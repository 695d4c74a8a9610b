/*
 * Positive button of the delete-history dialog: it deletes the record whose id the long press
 * stored in selectedId, then reloads the history so the row disappears.
 */
package com.zalrovio.frm.check;

import android.content.DialogInterface;

final class DeleteClickListener implements android.content.DialogInterface.OnClickListener {
	final HistoryItemLongClickListener linterener;

	DeleteClickListener(HistoryItemLongClickListener histroyitemlongclicklistener) {
		linterener = histroyitemlongclicklistener;
	}

	/**
	 * 删除检测信息
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		linterener.activity.historyDao.deleteById(linterener.activity.selectedId);
		linterener.activity.loadHistory();
	}
}
