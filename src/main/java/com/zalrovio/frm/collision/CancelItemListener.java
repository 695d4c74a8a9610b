/*
 * Negative button of the contact detail dialog; it takes no action, so selectedId keeps the id set
 * when the row was tapped.
 */
package com.zalrovio.frm.collision;

import android.content.DialogInterface;

final class CancelItemListener implements DialogInterface.OnClickListener {
	final ItemClickListener parent;

	CancelItemListener(ItemClickListener parent) {
		this.parent = parent;
	}

	/* （非 Javadoc）
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
