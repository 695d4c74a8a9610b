/*
 * Opens MyIntegralActivity for a result when the user passes checkAuthLogin; otherwise it shows
 * the login prompt.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.integral.MyIntegralActivity;

/**
 * 事件监听
 * 
 */

final class MyIntegralClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MyIntegralClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 检查是否登录
		if (activity.checkAuthLogin(activity.getUserId())) {
			Intent it = new Intent(); 
			it.setClass(activity, MyIntegralActivity.class);
			// Code 30001 is distinct from the 30000, 30002 and 30010 used by the other listeners
			// here.
			activity.startActivityForResult(it, 30001);
		} else {
			activity.showLoginPrompt();
		}
	}
}
