/*
 * Steps the video viewer of DriverTab5Activity one item back: it lowers currentIndex, reloads the
 * thumbnail, time text and view id from the parallel lists, and swaps button images so next looks
 * active and prev greys out at the start.
 */
package com.zalrovio.frm.driver;

import android.view.View;

import com.zalrovio.frame.R;

/**
 * 显示前一个图片
 */
final class PreviousPhotoClickListener implements View.OnClickListener {
	final DriverTab5Activity activity;

	PreviousPhotoClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// 只要不是首位，一直可点击
		if (this.activity.currentIndex != 0) {
			this.activity.nextButton.setImageResource(R.drawable.driver5_next_btn);
			// From index 1, one press makes the index 0, so prev is greyed and further presses do
			// nothing.
			this.activity.currentIndex--;
			// 判断是否为首位
			if (this.activity.currentIndex == 0) {
				// 更换只读背景图，不可点击
				this.activity.prevButton
						.setImageResource(R.drawable.driver5_prev_unable_click);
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
