/*
 * Return button handler that passes each click to MyLocationActivity's onBackPressed, the same as
 * the system back key.
 */
package com.zalrovio.frm.map;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {

	final MyLocationActivity activity;

	ReturnClickListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
