/*
 * Opens UserLoginActivity directly on a view click, without the dialog cancel step that
 * LoginPromptListener performs first. No login state is checked here.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.users.UserLoginActivity;

/**
 * 事件监听
 * 
 */
final class OpenUserLoginClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenUserLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(activity, UserLoginActivity.class); 
		activity.startActivity(it);
	}
}
