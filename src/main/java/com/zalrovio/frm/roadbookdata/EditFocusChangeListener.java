package com.zalrovio.frm.roadbookdata;

import android.view.View;

/**
 * Checks the content length whenever the content box loses focus.
 */
final class EditFocusChangeListener implements View.OnFocusChangeListener {
	final EditRoadBookDataActivity activity;

	EditFocusChangeListener(EditRoadBookDataActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			EditRoadBookDataActivity.checkContentLength(this.activity);
	}
}
