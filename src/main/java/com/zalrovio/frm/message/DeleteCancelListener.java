/*
 * Handles the dialog's cancel button by resetting the activity's shared selectedId to "-1", so no
 * message stays selected after the user backs out.
 */
package com.zalrovio.frm.message;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final ItemClickListener itemListener;
	
	DeleteCancelListener(ItemClickListener itemListener){
		this.itemListener = itemListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		itemListener.activity.selectedId = "-1";
	}

}
