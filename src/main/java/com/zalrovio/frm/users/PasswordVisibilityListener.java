/*
 * Switches the login password field between visible and masked text as the checkbox toggles.
 */
package com.zalrovio.frm.users;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PasswordVisibilityListener implements OnCheckedChangeListener
{
	final UserLoginActivity activity ;
	
	PasswordVisibilityListener(UserLoginActivity activity)
	{
		this.activity = activity ;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked){
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the caret after the last character once the input type has changed, so typing
		// resumes at the end. For a six-character password the selection goes to 6.
		Editable etable = activity.passwordInput.getText();
		Selection.setSelection(etable, etable.length());
	}
}
