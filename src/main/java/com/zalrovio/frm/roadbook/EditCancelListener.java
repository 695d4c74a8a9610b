/*
 * Closes the content edit dialog when its cancel button is pressed, leaving the edited data
 * untouched.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

/**
 * <br/>
 * 内容点击编辑、保存时、功能：点击取消按钮后取消
 */
final class EditCancelListener implements DialogInterface.OnClickListener {
	final RoadBookDetailActivity activity;
	EditCancelListener(RoadBookDetailActivity param) {
		activity = param;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
