/*
 * View click handler for AddSerialNoActivity that delegates entirely to its showAddSerialNoState
 * method.
 */
package com.zalrovio.frame;

import android.view.View;

final class SerialSubmitClickListener implements View.OnClickListener {
	
	final AddSerialNoActivity activity;
	
	SerialSubmitClickListener (AddSerialNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showAddSerialNoState();
	}
}
