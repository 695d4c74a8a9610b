/*
 * Background worker for the edit screen. It splits a colon-separated path list and loads each
 * image scaled, or uses a placeholder when the file is missing. Each image is saved as a
 * quality-100 JPEG named from a timestamp, and a shrunken thumbnail is posted to the activity's
 * handler. The thread ends with message 1, or with message 2 and an early return when an image
 * cannot be loaded.
 */
package com.zalrovio.frm.roadbookdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

final class EditPhotoThread extends Thread {
	final EditRoadBookDataActivity activity;

	private String timeStamp;
	private String paths;

	public EditPhotoThread(EditRoadBookDataActivity activity,
			String paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public final void run() {
		super.run();
		long st = System.currentTimeMillis();
		String[] pathArray = this.paths.split(":");
		for (String pp : pathArray) {
			// Timestamps start one second after the current time and rise by a second per photo,
			// so the names in one run differ.
			st += 1000L;
			File file = new File(pp);
			Bitmap bitmap = null;
			if (file.exists())
				try {
					bitmap = FileStorageUtil.loadScaledBitmap(pp, 0);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			else {
				bitmap = BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.nomap);
			}

			if (bitmap != null) {
				SimpleDateFormat df = new SimpleDateFormat(
						this.activity.getString(R.string.dateformat07));
				// The full formatted stamp goes into the photo detail, while only its first 14
				// characters name the file. The dateformat07 pattern must therefore produce at
				// least 14 characters.
				timeStamp = df.format(Long.valueOf(st));
				final String fileName = timeStamp;
				try {
					OutputStream os = new FileOutputStream(
							this.activity.getImageFile(timeStamp.substring(0, 14)));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
					os.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (file.exists()) {
					try {
						bitmap = FileStorageUtil.scaleBitmap(bitmap,
								80);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					bitmap = BitmapFactory.decodeResource(
							this.activity.getResources(), R.drawable.nomap);
				}
				final Bitmap thumb = bitmap;
				// the grid reads both lists on the main thread, so they change there
				this.activity.handler.post(new Runnable() {
					@Override
					public void run() {
						EditRoadBookDataActivity.addImageDetail(activity, fileName);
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
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
