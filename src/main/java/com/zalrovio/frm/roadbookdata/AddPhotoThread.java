/*
 * Background worker that turns a colon-separated list of image paths into saved JPEG copies and
 * grid thumbnails for the add screen. Each image is loaded scaled, or replaced by a placeholder
 * drawable when its file is missing, and written at quality 100 under a timestamp name. It is then
 * shrunk and posted to the activity's handler, which records the photo detail and inserts the
 * thumbnail. The thread ends by sending message 1, or by sending message 2 and stopping when a
 * bitmap could not be loaded.
 */
package com.zalrovio.frm.roadbookdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

final class AddPhotoThread extends Thread {
	final AddRoadBookDataActivity activity;

	private String paths;

	public AddPhotoThread(AddRoadBookDataActivity activity,
			String paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public final void run() {
		super.run();
		if (!StringUtils2.isEmpty(this.paths)) {
			String[] pathArray = this.paths.split(":");
			for (String pp : pathArray) {
				// Each photo moves startTime on by one second so the second-resolution names
				// differ: from 10:00:00, two photos get names ending 100001 and 100002.
				this.activity.startTime += 1000L;
				File file = new File(pp);
				Bitmap bitmap = null;
				if (file.exists())
					try {
						bitmap = FileStorageUtil
								.loadScaledBitmap(pp, 0);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				else {
					bitmap = BitmapFactory.decodeResource(this.activity.getResources(),
							R.drawable.nomap);
				}

				if (bitmap != null) {
					final String t2 = TimeUtil.formatDate(new Date(
							this.activity.startTime), "yyyyMMddHHmmss");
					try {
						OutputStream os = new FileOutputStream(
								this.activity.getPhotoFile(t2));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					catch (IOException e) {
						e.printStackTrace();
					}

					if (file.exists()) {
						try {
							bitmap = FileStorageUtil
									.scaleBitmap(bitmap, 80);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					} else {
						bitmap = BitmapFactory.decodeResource(this.activity.getResources(),
								R.drawable.nomap);
					}
					final Bitmap thumb = bitmap;
					// the grid reads both lists on the main thread, so they change there
					this.activity.handler.post(new Runnable() {
						@Override
						public void run() {
							AddRoadBookDataActivity.addPhotoDetail(activity, t2);
							int size = activity.bitmaps.size();

							// the last two entries stay at the end of the grid
							activity.bitmaps.add(size - 2, thumb);
						}
					});
				} else {
					Message msg = this.activity.handler.obtainMessage();
					msg.what = 2;
					this.activity.handler.sendMessage(msg);
					return;
				}
			}
		}

		// Sent after the loop on the same handler, so it is queued behind every Runnable posted
		// above.
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
