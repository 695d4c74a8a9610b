/*
 * Handler built during MyPhotoSend construction on the UI thread, which turns SendThread's
 * messages into UI updates. Code 1 dismisses the dialog, shows a success toast and finishes. Code
 * 2 dismisses the dialog and shows a service error toast but leaves the screen open. Other codes
 * are ignored.
 */
package com.zalrovio.frm.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 返回发布结果
 * @名称：SendResultHandler.java
 * 
 */
final class SendResultHandler extends Handler {
	final MyPhotoSend activity;

	SendResultHandler(MyPhotoSend myPhotoSend) {
		this.activity = myPhotoSend;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.send_success, Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.toastservice,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
