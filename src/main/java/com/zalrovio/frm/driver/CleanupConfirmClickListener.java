/*
 * Positive button of the low-space dialog: trims the storage folder using the freeSpace value
 * stored by CleanupClickListener, then reloads the video list.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;

import com.zalrovio.util.FileStorageUtil;

final class CleanupConfirmClickListener implements
		DialogInterface.OnClickListener {
	final CleanupClickListener parent;

	CleanupConfirmClickListener(final CleanupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// A failure in trimming or reloading is printed and swallowed, so no error reaches the
		// user.
		try {
			// 清理存储目录后刷新
			FileStorageUtil.trimDirectory(this.parent.activity.storagePath,
					this.parent.activity.freeSpace);
			this.parent.activity.reloadVideos();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
