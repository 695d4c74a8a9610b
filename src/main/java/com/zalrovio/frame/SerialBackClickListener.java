/*
 * Back button handler for AddSerialNoActivity that runs the activity's normal back handling
 * through onBackPressed.
 */
package com.zalrovio.frame;

import android.view.View;

final class SerialBackClickListener implements View.OnClickListener {
	
	final AddSerialNoActivity activity;
	
	SerialBackClickListener (AddSerialNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
