/*
 * Back button handler that passes each click to PickupMapActivity's onBackPressed, the same as the
 * system back key.
 */
package com.zalrovio.frm.map;

import android.view.View;

final class PickupBackListener implements View.OnClickListener {

	final PickupMapActivity activity;

	PickupBackListener(PickupMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
