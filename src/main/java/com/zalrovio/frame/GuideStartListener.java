/*
 * On click, turns the pressed view orange and disables it so later taps are ignored, broadcasts
 * "action_startservice", and then finishes the guide activity.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

/**
 * 类说明：启动页
 */
final class GuideStartListener implements View.OnClickListener {

	final GuideActivity activity;

	/**
	 * 启动页
	 * 
	 * @param activity
	 */
	GuideStartListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		v.setBackgroundColor(activity.getResources().getColor(R.color.orange));
		v.setEnabled(false);
		Intent startIntent = new Intent();
		startIntent.setAction("action_startservice");
		activity.sendBroadcast(startIntent);
		activity.finish();
	}
}
