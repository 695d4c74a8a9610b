/*
 * Moves from login to registration. Hints are disabled, UserRegActivity is started with the extra
 * flag 0, and the login activity finishes so it leaves the back stack.
 */
package com.zalrovio.frm.users;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

//注册
final class RegisterClickListener implements OnClickListener
{
	final UserLoginActivity activity; 

	RegisterClickListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		UserLoginActivity.disableHints(activity);
		intent.putExtra("flag", 0);
		intent.setClass(activity, UserRegActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
