/*
 * Handles the network dialog's negative button: it shows the R.string.network_unable_connect toast
 * and closes the dialog without starting a query.
 */
package com.zalrovio.frm.carillegal;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener implements DialogInterface.OnClickListener {

	final CarIllegalSearchActivity activity;
	
	NetworkErrorDialogListener(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
