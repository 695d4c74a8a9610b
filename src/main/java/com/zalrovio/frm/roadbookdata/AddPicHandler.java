/*
 * Reacts to numbered messages for an AddRoadBookDataActivity. Any showing dialog is cancelled
 * first. Then code 1 refreshes the grid, code 2 warns that a file is not a picture, and code 3
 * starts loading more photos.
 */
package com.zalrovio.frm.roadbookdata;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class AddPicHandler extends Handler {
	final AddRoadBookDataActivity activity;

	AddPicHandler(AddRoadBookDataActivity adrba) {
		activity = adrba;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.cancel();
		}
		switch (msg.what) {
		case 1:
			activity.refreshGrid();
			break;
		case 2:
			Toast.makeText(activity, activity.getString(R.string.not_picture), Toast.LENGTH_LONG).show();
			break;
		case 3:
			// Code 3 does anything only if the bitmap list has a non-null first entry. It then
			// shows a new progress dialog and hands the path string to AddPhotoThread.
			if (activity.bitmaps != null && activity.bitmaps.size() > 0 && activity.bitmaps.get(0) != null) {
				activity.dialog = AddRoadBookDataActivity.createProgressDialog(activity, activity.getString(R.string.wait_loading));
				activity.dialog.show();
				String pathsstr = (String) msg.obj;
				new AddPhotoThread(activity, pathsstr).start();
			}
			break;
		}
	}
}
