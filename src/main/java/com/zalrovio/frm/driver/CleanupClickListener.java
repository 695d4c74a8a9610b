/*
 * Handles the record button of DriverTab5Activity: it checks in turn that an SD card path is set,
 * that a storage folder is set and what checkStorageSpace reports, and only then starts or stops
 * recording. A missing folder also opens the storage chooser. Low space with any other reported
 * value opens an automatic cleanup dialog whose buttons are CleanupConfirmClickListener and
 * CleanupCancelClickListener; the freeSpace stored on the activity is what the confirm button
 * later passes to trimDirectory.
 */
package com.zalrovio.frm.driver;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;

final class CleanupClickListener implements View.OnClickListener {
	final DriverTab5Activity activity;

	CleanupClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	/**
	 * 检查存储卡、存储文件夹和剩余空间后开始或停止录像
	 * 
	 * @param v
	 */
	@Override
	public final void onClick(final View v) {
		if (this.activity.sdcardPath == null) {
			// 提示无SD卡
			Toast.makeText(this.activity,R.string.common_no_sdcard,
					Toast.LENGTH_SHORT).show();
		} else if (this.activity.storagePath == null) {
			// 提示存储文件夹不存在
			Toast.makeText(this.activity, R.string.common_notfound_storage,
					Toast.LENGTH_SHORT).show();
			// 选择存储位置
			DriverTab5Activity.chooseStorage(this.activity);
		} else {
			// 查看剩余空间
			this.activity.freeSpace = FileStorageUtil.checkStorageSpace(
					this.activity.sdcardPath, this.activity.storagePath);
			// A value of -1 only warns; in the next branch only 0 can still match, so 0 is the
			// value that lets recording go ahead, and any other value opens the cleanup dialog.
			if (this.activity.freeSpace == -1) {
				// 提示不足300M，需要用户清理
				Toast.makeText(this.activity, "磁盘空间不足300M,需要您进行清理,最佳大小为2G！",
						Toast.LENGTH_SHORT).show();
			} else if (this.activity.freeSpace == -1 || this.activity.freeSpace == 0) {
				// 空间充足
				this.activity.notSupportCount = DriverTab5Activity.getNotSupportCount(this.activity);
				// 机型不支持的提示次数
				if (this.activity.notSupportCount < 3) {
					// The unsupported-model toast shows on no more than three presses, counted in
					// a stored value, while recording still toggles.
					Toast.makeText(this.activity,R.string.common_phone_notsupport,
							Toast.LENGTH_SHORT).show();
					// 记录提示次数
					DriverTab5Activity.setNotSupportCount(this.activity, this.activity.notSupportCount + 1);
				}
				// 开始或停止录像
				if (!DriverTab5Activity.recording) {
					DriverTab5Activity.startRecording(this.activity);
				} else {
					this.activity.stopRecording();
				}
			} else {
				// 提示不足300M,可以自动清理
				final String alertmessage = "磁盘空间不足300M,可清理" + this.activity.storagePath
						+ "下的文件，释放空间！";
				// The dialog is not cancelable, so the user has to pick one of its two buttons.
				final AlertDialogBuilder network_offline_ad = new AlertDialogBuilder(
						this.activity);
				network_offline_ad.setFlagIcon();
				network_offline_ad.setTitleRes(R.string.dialogtitle).setMessageText(alertmessage)
						.setCancelableFlag(false)
						.setPositiveResButton(R.string.common_auto_cleanup,
								new CleanupConfirmClickListener(
										this))
						.setNegativeResButton(R.string.cancel,
								new CleanupCancelClickListener(
										this));
				network_offline_ad.show();
			}
		}
	}
}
