/*
 * Closes the owning ShopServiceListActivity when the view it is attached to is clicked, with no
 * checks or confirmation.
 */
package com.zalrovio.frm.repair;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ShopServiceListActivity activity;
	
	CloseClickListener(ShopServiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
