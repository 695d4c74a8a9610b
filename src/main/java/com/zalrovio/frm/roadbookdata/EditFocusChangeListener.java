package com.zalrovio.frm.roadbookdata;

import android.view.View;

/**
 * Saves the content through updateContent whenever the content box loses focus.
 */
final class EditFocusChangeListener implements View.OnFocusChangeListener {
	final EditRoadBookDataActivity activity;

	EditFocusChangeListener(EditRoadBookDataActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			EditRoadBookDataActivity.updateContent(this.activity);
	}
}
