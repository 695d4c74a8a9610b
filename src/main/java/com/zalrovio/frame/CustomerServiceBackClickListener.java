/*
 * Back button handler that delegates to the activity's onBackPressed, so it behaves like the
 * system back key, including any override of that method.
 */
package com.zalrovio.frame;

import android.view.View;

/**
 * 返回按钮
 */
final class CustomerServiceBackClickListener implements View.OnClickListener {
	
	final CustomerServiceActivity activity;
	
	CustomerServiceBackClickListener(CustomerServiceActivity activity ){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
