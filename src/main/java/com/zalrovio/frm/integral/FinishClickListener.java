/*
 * Closes the points screen when its back button is clicked, by finishing the activity that owns
 * the listener.
 */
package com.zalrovio.frm.integral;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final MyIntegralActivity activity;

	FinishClickListener(MyIntegralActivity ma) {
		activity = ma;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
