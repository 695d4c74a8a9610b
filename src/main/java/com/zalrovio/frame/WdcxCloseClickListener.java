/*
 * Close button handler that finishes the activity directly, bypassing onBackPressed, unlike the
 * back button handler.
 */
package com.zalrovio.frame;

import android.view.View;

/**
 * 关闭Activity
 */
final class WdcxCloseClickListener implements View.OnClickListener {

	final WebViewWDCXActivity activity;
	
	WdcxCloseClickListener(WebViewWDCXActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
