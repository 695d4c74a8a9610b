/*
 * Reloads the video list when a time entry is selected in the spinner, unless recording is
 * running. The selected text is parsed into selectedTime, which VideoUiHandler later uses to build
 * the record view, and is also passed with IdGenerator.videoTimeId to queryVideos.
 */
package com.zalrovio.frm.driver;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.util.IdGenerator;

final class StorageItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final DriverTab5Activity activity;

	StorageItemSelectedListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	/**
	 * 视频时间修改
	 */
	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position,
			final long id) {
		// 未录像时按选中的时间读取视频
		if (!DriverTab5Activity.recording) {
			// 得到选中项目的值
			final String showtext = (String) this.activity.timeOptions.get(position);
			// 将选中的时间转换
			this.activity.selectedTime = DriverTab5Activity.parseTime(showtext);
			// 读取视频文件名集合
			this.activity.queryVideos(IdGenerator.videoTimeId, showtext);
		}
	}

	/**
	 * Clearing the selection does nothing, so the last loaded list stays.
	 */
	@Override
	public final void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
