/*
 * On focus loss, validates the account field text through the activity. The view argument is
 * ignored, and gaining focus does nothing.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PhoneFocusListener implements OnFocusChangeListener
{
	final UserLoginActivity activity ;

	PhoneFocusListener(UserLoginActivity activity)
	{
		this.activity = activity ;
	}
	
	public final void onFocusChange(View v, boolean focus)
	{
		if(!focus){
			activity.validateAccount(activity.accountInput.getText().toString()) ;
		}
	}
	
}
