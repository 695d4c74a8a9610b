/*
 * Click listener that closes the given AddRoadBookDataActivity by calling its finish method.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final AddRoadBookDataActivity activity;
	CloseClickListener(AddRoadBookDataActivity adrba) {
		activity = adrba;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
