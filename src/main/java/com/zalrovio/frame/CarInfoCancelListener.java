/*
 * Handles the alarm dialog's cancel button by setting the activity's alarmCancelled flag, which
 * the countdown and SMS threads read, then cancelling the dialog.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

final class CarInfoCancelListener implements DialogInterface.OnClickListener {

	final CarInfoReceiver receiver;

	CarInfoCancelListener(CarInfoReceiver receiver) {
		this.receiver=receiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		receiver.activity.alarmCancelled = true;
		dialog.cancel();
	}

}
