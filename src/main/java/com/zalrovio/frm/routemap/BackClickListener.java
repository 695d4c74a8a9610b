/*
 * Click listener that sends every click on its view to the picture map activity's back handling,
 * as if back were pressed.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 后退点击监听器
 * 
 */
final class BackClickListener implements View.OnClickListener {
	final RouteMapPicActivity activity;

	BackClickListener(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
