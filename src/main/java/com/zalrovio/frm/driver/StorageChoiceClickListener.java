/*
 * Applies the storage root picked in the chooser dialog: the root at index which becomes
 * sdcardPath, and the fixed subfolder under it becomes storagePath, so "/mnt/sdcard" gives
 * "/mnt/sdcard/.zalrovio/camera/". The root is saved, the folder is created if absent, and the new
 * path is shown.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

import java.io.File;

/**
 * 选择存储位置
 */
final class StorageChoiceClickListener implements
		DialogInterface.OnClickListener {
	final DriverTab5Activity activity;

	StorageChoiceClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		this.activity.sdcardPath = this.activity.storageRoots[which];
		this.activity.storagePath = this.activity.sdcardPath + "/.zalrovio/camera/";
		this.activity.saveStorageRoot(this.activity.sdcardPath);
		// 文件目录不存在则创建
		final File dir = new File(this.activity.storagePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 显示存储路径
		this.activity.storagePathText.setText(this.activity.storagePath);
		Toast.makeText(this.activity,R.string.common_storage_changed,
				Toast.LENGTH_SHORT).show();
	}
}
