/*
 * Click handler for the send button. It validates the address and shows error dialog type 2 when
 * offline. Otherwise it shows a loading dialog and starts a SendThread, whose result arrives
 * through SendResultHandler.
 */
package com.zalrovio.frm.photo;

import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

/**
 * 提交按钮事件
 * @名称：SendClickListener.java
 * 
 */
final class SendClickListener implements View.OnClickListener {
	final MyPhotoSend activity;

	SendClickListener(MyPhotoSend myPhotoSend) {
		this.activity = myPhotoSend;
	}

	@Override
	public final void onClick(View v) {
		if (activity.checkInput()) {
			if (!CommonUtils.isNetworkAvailable(activity)) {
				activity.showErrorDialog(activity, 2);
			} else {
				// Stored in the activity field because SendResultHandler dismisses
				// activity.progressDialog when the upload ends.
				activity.progressDialog = MyPhotoSend.createDialog(activity,
						activity.getString(R.string.wait_loading));
				activity.progressDialog.show();
				new SendThread(activity).start();
			}
		}
	}
}
