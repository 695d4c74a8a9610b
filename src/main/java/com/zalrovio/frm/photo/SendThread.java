/*
 * Background thread that uploads the photo and posts the outcome to MyPhotoSend's handler. It
 * reads the file at /.zalrovio/ plus the stored name as Base64 and sends it through WebServiceDao
 * with the user id, address, date and text. A count of -1 or any exception becomes message 2. Any
 * other count starts AccidentReportRunnable and sends message 1.
 */
package com.zalrovio.frm.photo;

import android.os.Environment;
import android.os.Message;

import com.zalrovio.dao.WebServiceDao;

/**
 * 发布线程
 * @名称：SendThread.java
 * 
 */
final class SendThread extends Thread {
	final MyPhotoSend activity;

	SendThread(MyPhotoSend myPhotoSend) {
		this.activity = myPhotoSend;
	}

	@Override
	public final void run() {
		// Obtained before the try so the catch block can still send it.
		Message msg = activity.handler.obtainMessage();

		try {
			String dirPath = Environment.getExternalStorageDirectory()
					.toString()
					+ "/.zalrovio/" + activity.name;
			// The path ignores MyPhoto's roadbookdata folder, so this only finds photos taken
			// without a type extra.
			String img_base64 = activity.helper.readFileBase64(dirPath);
			int count = new WebServiceDao().uploadPhoto(activity.getUserId(),img_base64, activity.addressEdit
					.getText().toString(), activity.dateView.getText()
					.toString(), activity.contentEdit.getText().toString());

			if (count == -1) {// 返回失败
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				new Thread(new AccidentReportRunnable(this)).start();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
