/*
 * Dialog button handler for a failed network connection: it shows a short network_unable_connect
 * toast and then dismisses the dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

/** 网络连接异常, 取消 */
final class NetworkErrorDialogListener2 implements DialogInterface.OnClickListener {

	final RoadBookActivity3 activity;

	NetworkErrorDialogListener2(RoadBookActivity3 roadBookActivity3) {
		activity = roadBookActivity3;
	}
	
	/** 网络连接异常, 取消 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		Toast.makeText(activity, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
		dialoginterface.dismiss();
	}
}
