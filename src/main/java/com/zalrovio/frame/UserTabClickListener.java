/*
 * Opens UserTabActivity when checkAuthLogin accepts the current user id, and otherwise shows the
 * login prompt and starts nothing. The id is read fresh from the activity on each click.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.users.UserTabActivity;

/**
 * 事件监听
 * 
 */

final class UserTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	UserTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 检查是否登录
		if (activity.checkAuthLogin(activity.getUserId())) {
	    	Intent it = new Intent(); 
			it.setClass(activity, UserTabActivity.class);
			activity.startActivity(it);
		} else {
			activity.showLoginPrompt();
		}
	}
	
}
