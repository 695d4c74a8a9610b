/*
 * Cancels the delete confirmation dialog without changing any data. The owner it stores is not
 * used by onClick.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

/**
 * 取消删除事件<br>
 * 用于行程编辑的行程详细List中删除时使用
 */
final class DeleteCancelListener2 implements DialogInterface.OnClickListener {
	final ItemMenuClickListener owner;

	DeleteCancelListener2(ItemMenuClickListener param) {
		owner  = param;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
