/*
 * Sends a tap on the recharge screen's back button through the activity's normal back handling.
 */
package com.zalrovio.frm.money;

import android.view.View;

final class PayBackClickListener implements View.OnClickListener {
	final MyMoneyPayActivity activity;
	
	PayBackClickListener(MyMoneyPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}

}
