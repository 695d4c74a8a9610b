/*
 * On any click, finishes the ShowPicActivity it was created with.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class ShowPicCloseListener implements View.OnClickListener {

	final ShowPicActivity activity;

	ShowPicCloseListener(ShowPicActivity showPicActivity) {
		activity = showPicActivity;
	}

	public final void onClick(View arg0) {
		activity.finish();
	}

}
