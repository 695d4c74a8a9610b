/*
 * Opens UserRegActivity on a view click through an explicit intent, with no extras and no check of
 * login or network state.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.users.UserRegActivity;

/**
 * 事件监听
 * 
 */
final class OpenUserRegClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenUserRegClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(activity, UserRegActivity.class); 
		activity.startActivity(it);
	}
	
}
