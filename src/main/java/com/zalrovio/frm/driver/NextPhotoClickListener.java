/*
 * Steps the video viewer of DriverTab5Activity one item forward: it raises currentIndex, reloads
 * the thumbnail, time text and view id from the parallel videoFiles and videoTimes lists, and
 * swaps button images so prev looks active and next greys out at the end.
 */
package com.zalrovio.frm.driver;

import android.view.View;

import com.zalrovio.frame.R;

/**
 * 显示后一个图片
 */
final class NextPhotoClickListener implements View.OnClickListener {
	final DriverTab5Activity activity;

	NextPhotoClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// 只要不是尾部，一直可点击
		if (this.activity.currentIndex != this.activity.videoFiles
				.size() - 1) {
			this.activity.prevButton.setImageResource(R.drawable.driver5_prev_btn);
			// With three files and index 1, one press makes the index 2, which equals size - 1, so
			// next is greyed and further presses do nothing.
			this.activity.currentIndex++;
			// 判断是否为尾部
			if (this.activity.currentIndex == this.activity.videoFiles
					.size() - 1) {
				// 更换不可点击
				this.activity.nextButton
						.setImageResource(R.drawable.driver5_next_unable_click);
			}
			// 更换图片
			this.activity.photoView.setImageDrawable(null);
			this.activity.photoView
					.setImageDrawable(this.activity.loadThumbnail((String) this.activity.videoFiles
							.get(this.activity.currentIndex)));
			// 图片对应时间
			this.activity.timeText.setText(
					this.activity.formatTime((String) this.activity.videoTimes.get(this.activity.currentIndex)));
			this.activity.photoView.setId(this.activity.currentIndex);
		}
	}
}
