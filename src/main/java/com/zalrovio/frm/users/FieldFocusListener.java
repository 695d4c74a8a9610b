/*
 * When the attached view loses focus, validates the activity's password field text. The view
 * passed in is ignored, and gaining focus does nothing.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class FieldFocusListener implements OnFocusChangeListener
{
	final UserLoginActivity activity ;

	FieldFocusListener(UserLoginActivity activity)
	{
		this.activity = activity ;
	}
	
	public final void onFocusChange(View v, boolean focus)
	{
		if(!focus){
			activity.validatePassword(activity.passwordInput.getText().toString()) ;
		}
	}
	
}
