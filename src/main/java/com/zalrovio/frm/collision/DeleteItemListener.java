/*
 * Positive button of the contact dialog: deletes the tapped contact, flags the user's data as
 * changed, confirms with a toast and asks SetHandler to rebuild the list.
 */
package com.zalrovio.frm.collision;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class DeleteItemListener implements DialogInterface.OnClickListener {
	final ItemClickListener parent;

	DeleteItemListener(ItemClickListener parent) {
		this.parent = parent;
	}

	/* （非 Javadoc）
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.collisionStore
				.deleteCollision(this.parent.activity.selectedId);
		// Marks the user's contact set as changed after the delete, as SaveClickListener does
		// after an insert.
		this.parent.activity.collisionStore
				.touchUpdateFlag(this.parent.activity.userId);
		Toast.makeText(this.parent.activity, R.string.toastdelsuc,
				Toast.LENGTH_SHORT).show();

		// Message 1 makes SetHandler call refreshList, which also brings back the add button when
		// fewer than three contacts remain.
		Message msg = this.parent.activity.handler.obtainMessage();
		msg.what = 1;
		this.parent.activity.handler.sendMessage(msg);
	}
}
