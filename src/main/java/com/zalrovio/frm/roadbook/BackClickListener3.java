/*
 * Closes the road book detail screen when its back button is clicked, by finishing the activity
 * passed in at construction.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

/**
 * 返回按钮事件监听
 */
final class BackClickListener3 implements View.OnClickListener {
	BackClickListener3(RoadBookDetailActivity param) {
		activity = param;
	}

	final RoadBookDetailActivity activity;
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
