/*
 * Main-thread handler of the edit screen. Message 3 carries image paths and starts an
 * EditPhotoThread behind a loading dialog. Message 1 from that thread refreshes the grid and
 * closes the dialog, and message 2 shows a not-a-picture toast.
 */
package com.zalrovio.frm.roadbookdata;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class EditRoadBookHandler extends Handler {
	final EditRoadBookDataActivity activity;

	EditRoadBookHandler(EditRoadBookDataActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.refreshPicGrid();
			if ((this.activity.dialog != null) && (this.activity.dialog.isShowing()))
				this.activity.dialog.cancel();
			break;
		case 3:
			// Paths are loaded only when the grid list exists and has a non-null first entry.
			if ((this.activity.bitmaps != null)
					&& (this.activity.bitmaps.size() > 0)
					&& (this.activity.bitmaps.get(0) != null)) {
				this.activity.dialog = EditRoadBookDataActivity.createDialog(this.activity,
						this.activity.getString(R.string.wait_loading));
				this.activity.dialog.show();
				String paths = (String) msg.obj;
				EditPhotoThread thread = new EditPhotoThread(this.activity, paths);
				thread.start();
			}
			break;
		case 2:
			Toast.makeText(this.activity, this.activity.getString(R.string.not_picture), 1).show();
		}
	}
}
