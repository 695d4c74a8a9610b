/*
 * Handles clicks on the records page's back button; each click calls the activity's onBackPressed.
 */
package com.zalrovio.frm.carillegal;

import android.view.View;

final class CarIllegalInfo2BackListener implements View.OnClickListener {

	final CarIllegalInfo2Activity activity;
	
	CarIllegalInfo2BackListener(CarIllegalInfo2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
