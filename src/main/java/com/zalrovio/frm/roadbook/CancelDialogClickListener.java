/*
 * Dialog button listener that only cancels the dialog it is attached to; onClick never uses the
 * stored activity.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

/** 编辑内容-取消 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final RoadBookActivity3 activity;

	CancelDialogClickListener(RoadBookActivity3 roadBookActivity3) {
		activity = roadBookActivity3;
	}

	/** 编辑内容-取消*/
	public final void onClick(DialogInterface dialoginterface, int j) {
		dialoginterface.cancel();
	}
}
