/*
 * Runs the activity's content check whenever the watched field loses focus. Gaining focus does
 * nothing, and the check's result is discarded.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class EditFocusLostSecondListener implements View.OnFocusChangeListener {

	final EditRoadBookActivity activity;

	EditFocusLostSecondListener(final EditRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(final View v, final boolean hasFocus) {
		// 检查内容
		if (!hasFocus) {
			activity.checkContent();
		}
	}

}
