/*
 * Dialog button handler that opens CheckResultActivity with result set to 1 and parent set to
 * true; CheckResultActivity decides what these extras mean.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.frm.check.CheckResultActivity;

/**
 * 事件监听
 * 
 */

final class OpenCheckResultClickListener implements
		DialogInterface.OnClickListener {
	final MainActivity activity;
	
	OpenCheckResultClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(); 
		it.setClass(activity, CheckResultActivity.class);
		it.putExtra("result", 1);
		it.putExtra("parent", true);
		activity.startActivity(it);
	}
}
