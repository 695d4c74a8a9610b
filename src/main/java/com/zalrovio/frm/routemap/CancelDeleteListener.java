/*
 * Negative-button handler for the delete confirmation dialog; it only cancels the dialog, so the
 * photo list, map and database stay unchanged.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;

/**
 * 取消删除点击监听器
 * 
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener listener;

	CancelDeleteListener(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
