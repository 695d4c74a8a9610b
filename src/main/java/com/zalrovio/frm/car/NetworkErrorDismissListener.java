/*
 * Negative-button handler for CarTypeActivity's network dialog: it shows a cannot-connect toast,
 * with the activity as context, and closes the dialog.
 */
package com.zalrovio.frm.car;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDismissListener
	implements android.content.DialogInterface.OnClickListener
{
	final CarTypeActivity activity;

	NetworkErrorDismissListener(CarTypeActivity carTypeActivity)
	{
		super();
		activity = carTypeActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
