/*
 * View click handler that opens SystemStepActivity with a plain explicit intent. It passes no
 * extras and, unlike the account-related listeners, makes no login check.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.sys.SystemStepActivity;

/**
 * 事件监听
 * 
 */

final class OpenSystemStepClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenSystemStepClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(); 
		it.setClass(activity, SystemStepActivity.class);
		activity.startActivity(it);
	}
}
