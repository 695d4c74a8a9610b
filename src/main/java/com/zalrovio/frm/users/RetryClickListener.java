/*
 * Retries login. The error strip is hidden with INVISIBLE, which keeps its layout space, before
 * login runs again.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener
{
	final UserLoginActivity activity ;
	
	RetryClickListener(UserLoginActivity activity)
	{
		this.activity = activity ;
	}
	
	public final void onClick(View v)
	{
		activity.errorLayout.setVisibility(View.INVISIBLE);
		UserLoginActivity.login(activity) ;
	}
}
