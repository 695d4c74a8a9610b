/*
 * Handles clicks on the search page's back button; each click calls the activity's onBackPressed.
 */
package com.zalrovio.frm.carillegal;

import android.view.View;

final class SearchBackListener implements View.OnClickListener {

	final CarIllegalSearchActivity activity;
	
	SearchBackListener(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
