/*
 * Handles the edit screen's close button; a click only calls finish() on the activity.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;

final class EditCloseClickListener implements View.OnClickListener {
	final EditRoadBookDataActivity activity;

	EditCloseClickListener(EditRoadBookDataActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
