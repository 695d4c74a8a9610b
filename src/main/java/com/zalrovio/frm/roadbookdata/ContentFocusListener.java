/*
 * When the content field of an AddRoadBookDataActivity loses focus, runs its static length check,
 * which may show a warning.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;

final class ContentFocusListener implements View.OnFocusChangeListener {
	final AddRoadBookDataActivity activity;
	ContentFocusListener(AddRoadBookDataActivity adrba) {
		activity = adrba;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			AddRoadBookDataActivity.checkContentLength(activity);
		}
	}
}
