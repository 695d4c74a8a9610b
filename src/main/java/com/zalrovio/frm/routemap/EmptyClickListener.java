/*
 * Click listener that does nothing; setting it makes the view clickable, so it takes the clicks
 * without acting on them.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 空响应点击监听器
 * 
 */
final class EmptyClickListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	EmptyClickListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
