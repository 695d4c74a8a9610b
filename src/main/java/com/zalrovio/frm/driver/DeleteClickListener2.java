/*
 * Asks for confirmation before a video is deleted in the tab-5 activity. Each click builds a new
 * dialog with the cancelable flag off. Its OK button runs DeleteConfirmListener, which does the
 * deletion, and its cancel button runs DeleteCancelListener.
 */
package com.zalrovio.frm.driver;

import android.view.View;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class DeleteClickListener2 implements View.OnClickListener {
	
	final DriverTab5Activity activity;
	
	DeleteClickListener2(DriverTab5Activity dt5a){
		this.activity = dt5a;
	}

	public final void onClick(View view) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
		dialogBuilder.setFlagIcon();
		dialogBuilder.setTitleRes(R.string.dialogtitle)
			.setMessageRes(R.string.dialogdel)
			.setCancelableFlag(false)
			.setPositiveResButton(R.string.ok, new DeleteConfirmListener(this))
			.setNegativeResButton(R.string.cancel, new DeleteCancelListener(this));
		dialogBuilder.show();
	}
}
