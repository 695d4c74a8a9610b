/*
 * Handles PhotoActivity's back button; a click just finishes that activity.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;

final class PhotoBackClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoBackClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
