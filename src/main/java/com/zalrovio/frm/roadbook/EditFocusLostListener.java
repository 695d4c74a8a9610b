/*
 * Runs the activity's title check each time the watched field loses focus; the check's result is
 * ignored here.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class EditFocusLostListener implements View.OnFocusChangeListener {

	final EditRoadBookActivity activity;

	EditFocusLostListener(final EditRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(final View v, final boolean hasFocus) {
		// 检查标题
		if (!hasFocus) {
			activity.checkTitle();
		}
	}

}
