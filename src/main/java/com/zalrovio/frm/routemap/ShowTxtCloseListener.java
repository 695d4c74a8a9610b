/*
 * On any click, finishes the ShowTxtActivity it was created with.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class ShowTxtCloseListener implements View.OnClickListener {

	final ShowTxtActivity activity;

	ShowTxtCloseListener(ShowTxtActivity showTxtActivity) {
		activity = showTxtActivity;
	}

	public final void onClick(View arg0) {
		activity.finish();
	}

}
