/*
 * Handles the negative button of the delete confirmation built by DeleteClickListener2. It only
 * cancels the dialog and leaves the video files untouched.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener2 parent;
	
	DeleteCancelListener(DeleteClickListener2 dcl){
		this.parent = dcl;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
