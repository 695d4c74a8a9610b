/*
 * Steps through the hint overlay on each click, using the view's string tag as the step. Tag "1"
 * shows the first hint image and "2" the second. Tag "3" hides the overlay and commits IsShowHint
 * as false to preferences.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

import com.zalrovio.frame.R;

/**
 * 提示图点击监听器
 * 
 */
final class HintClickListener implements View.OnClickListener {
	final RouteMapTabActivity activity;

	HintClickListener(RouteMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tag must be non-null; any tag other than "1", "2" or "3" makes the click do nothing.
		if ("1".equals(this.activity.hintImage.getTag().toString())) {
			this.activity.hintImage.setImageResource(R.drawable.routehint1);
			this.activity.hintImage.setTag("2");
		} else if ("2".equals(this.activity.hintImage.getTag().toString())) {
			this.activity.hintImage.setImageResource(R.drawable.routehint2);
			this.activity.hintImage.setTag("3");
		} else if ("3".equals(this.activity.hintImage.getTag().toString())) {
			view.setVisibility(View.GONE);
			// 记录显示特征
			this.activity.prefsEditor.putBoolean("IsShowHint", false).commit();

		}
	}

}
