/*
 * Plays the video at currentIndex with the intent from DriverTab5Activity.getVideoIntent, or shows
 * a toast when that file no longer exists on disk.
 */
package com.zalrovio.frm.driver;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

import java.io.File;

/**
 * 播放视频控件
 */
final class PlayVideoClickListener implements View.OnClickListener {
	final DriverTab5Activity activity;

	PlayVideoClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens when the list is null or empty or its first entry is null; only the first
	 * entry is null-checked, not the one at currentIndex.
	 */
	@Override
	public final void onClick(final View v) {
		// 视频文件集合不为空，取第一个值确认下文件夹是否有被删除
		if (this.activity.videoFiles != null && this.activity.videoFiles.size() > 0 &&
				this.activity.videoFiles.get(0) != null) {
			// 当前文件存在则播放，不存在则提示用户
			if (new File((String) this.activity.videoFiles.get(this.activity.currentIndex))
					.exists()) {
				final File file = new File((String) this.activity.videoFiles.get(this.activity.currentIndex));
				final Intent intent = DriverTab5Activity.getVideoIntent(file);
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(this.activity, R.string.common_notfind_videoFiles,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
