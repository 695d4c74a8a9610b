/*
 * Negative button of the delete-history dialog: it resets the activity's selectedId to the "-1"
 * marker, so no record stays picked for deletion.
 */
package com.zalrovio.frm.check;

import android.content.DialogInterface;

final class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
	final HistoryItemLongClickListener linener;

	CancelDeleteListener(HistoryItemLongClickListener histroyitemlongclicklistener) {
		linener = histroyitemlongclicklistener;
	}

	/**
	 * 取消删除检测信息
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		linener.activity.selectedId = "-1";
	}
}
