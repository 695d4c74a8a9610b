/*
 * Dialog button handler: whichever button it is attached to, it shows the network_unable_connect
 * toast and then dismisses that dialog. The value of which is ignored.
 */
package com.zalrovio.frm.users;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener2 implements DialogInterface.OnClickListener {

	NetworkErrorDialogListener2(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Toast toast = Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT);
		toast.show();
		dialog.dismiss();
	}

	final UserEditInfoActivity activity;

}
