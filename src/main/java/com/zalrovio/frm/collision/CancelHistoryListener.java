/*
 * Negative button of the history delete dialog: clears the selection so no history record stays
 * marked as chosen.
 */
package com.zalrovio.frm.collision;

import android.content.DialogInterface;

final class CancelHistoryListener implements DialogInterface.OnClickListener {
	final HistoryLongClickListener parent;

	CancelHistoryListener(HistoryLongClickListener parent) {
		this.parent = parent;
	}

	/* （非 Javadoc）
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// "-1" is the activity's no-selection value, the same as the field's starting value.
		this.parent.activity.selectedId = "-1";
	}
}
