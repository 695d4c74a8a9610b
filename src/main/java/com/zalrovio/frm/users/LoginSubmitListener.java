/*
 * Drives both steps of the password reset form from one button, using activity.backPressed as the
 * step flag. Before the flag is set, the typed captcha is compared with pendingCaptcha and the
 * form moves to the new-password layout. After it is set, the new password is checked, matched and
 * submitted on a PasswordSubmitThread.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class LoginSubmitListener implements OnClickListener
{
	final UserLoginActivity activity ;
	
	LoginSubmitListener(UserLoginActivity activity)
	{
		this.activity = activity ;
	}
	
	public final void onClick(View v)
	{
		if(activity.backPressed){
			// Stored on the activity before any check, so it holds the last typed value even when
			// that value is rejected.
			activity.pendingPassword = activity.newPasswordEdit.getText().toString();
			String password2 = activity.newPassword2Edit.getText().toString() ;
			 
			if(UserLoginActivity.checkPasswordInput(activity, activity.pendingPassword)){				 
				if(activity.pendingPassword.equals(password2)){
					new PasswordSubmitThread(activity, (byte) 0).start() ;
				}else{
					Toast.makeText(activity, R.string.passwords_not_match, Toast.LENGTH_SHORT).show() ;
				}
			}
		}else{ 
			String captcha = activity.captchaEdit.getText().toString() ;
			 
			// The comparison is exact and case-sensitive, with no trimming; a match raises the
			// flag, so the next click takes the password branch.
			if(activity.pendingCaptcha.equals(captcha)){
				UserLoginActivity.markBackPressed(activity);
				activity.pwdChangeLayout1.setVisibility(View.GONE);
				activity.pwdChangeLayout2.setVisibility(View.VISIBLE);				 
			}else{
				Toast.makeText(activity, R.string.captcha_error, Toast.LENGTH_SHORT).show() ;
			}
		} 
	}
}
