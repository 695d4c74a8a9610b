/*
 * A dialog button handler that shows the network_unable_connect toast and then dismisses the
 * dialog; it does not retry or open any settings.
 */
package com.zalrovio.frm.repair;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	final RepairShopTabActivity activity;
	
	NetworkErrorDialogListener(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT)
				.show();
		dialog.dismiss();
	}
}
