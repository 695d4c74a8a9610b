/*
 * Opens AboutActivity without extras, then updates the main screen by closing the menu, hiding
 * tipView and redrawing the view.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.sys.AboutActivity;

/**
 * 事件监听
 * 
 */

final class OpenAboutHideClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenAboutHideClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(); 
		it.setClass(activity, AboutActivity.class);
		activity.startActivity(it);
		// startActivity returns at once, so these updates run on the main screen right after the
		// launch is requested.
		activity.closeMenu();
		activity.tipView.setVisibility(View.GONE);
		activity.refreshView();
	}
}
