/*
 * Dialog button handler that opens AboutActivity with the extra upNow set to 1, which the
 * view-based OpenAboutHideClickListener does not pass.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.frm.sys.AboutActivity;

/**
 * 事件监听
 * 
 */

final class OpenAboutClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	OpenAboutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(); 
		it.setClass(activity, AboutActivity.class);
		it.putExtra("upNow", 1);
		activity.startActivity(it);
	}
	
}
