/*
 * Handles the dialog's confirm button. It passes the selectedId stored by ItemClickListener and
 * the current user id to markMessageRead, then has the activity reload its message list.
 */
package com.zalrovio.frm.message;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ItemClickListener itemListener;
	
	DeleteConfirmListener(ItemClickListener itemListener){
		this.itemListener = itemListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		itemListener.activity.messageDao.markMessageRead(itemListener.activity.selectedId, itemListener.activity.getUserId());
		itemListener.activity.refreshMessages();
	}

}
