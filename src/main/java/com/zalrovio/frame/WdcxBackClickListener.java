/*
 * Back button handler that delegates to the activity's onBackPressed, so any back handling defined
 * there applies.
 */
package com.zalrovio.frame;

import android.view.View;

/**
 * 点击返回
 */
final class WdcxBackClickListener implements View.OnClickListener {
	
	final WebViewWDCXActivity activity;
	
	WdcxBackClickListener(WebViewWDCXActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
