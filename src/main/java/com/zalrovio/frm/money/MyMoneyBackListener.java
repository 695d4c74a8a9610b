/*
 * Closes the balance screen outright when its back button is tapped.
 */
package com.zalrovio.frm.money;

import android.view.View;

final class MyMoneyBackListener implements View.OnClickListener {
	final MyMoneyActivity activity;
	
	MyMoneyBackListener(MyMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();

	}

}
