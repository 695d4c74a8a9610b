/*
 * Dialog button handler for UserLoginActivity. Whichever button is pressed, it shows a short
 * network_unable_connect toast and then dismisses the dialog.
 */
package com.zalrovio.frm.users;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class LoginErrorListener implements DialogInterface.OnClickListener
{
	final UserLoginActivity activity ;

	LoginErrorListener(UserLoginActivity activity)
	{
		this.activity = activity ;
	}

	public final void onClick(DialogInterface dialog, int which)
	{ 
		Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT).show() ;
		dialog.dismiss() ;
	}

}
