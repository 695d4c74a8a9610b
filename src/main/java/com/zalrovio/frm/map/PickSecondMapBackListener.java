/*
 * Back button handler that passes each click to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.zalrovio.frm.map;

import android.view.View;

final class PickSecondMapBackListener implements View.OnClickListener {

	final PickSecendMapActivity activity;

	PickSecondMapBackListener(PickSecendMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
