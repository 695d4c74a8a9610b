package com.zalrovio.frm.ipos;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Back button of the terminal screens: closes the screen when released. */
final class ItemLongClickListener implements View.OnTouchListener {
	final Activity activity;

	ItemLongClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.finish();
		}
		return false;
	}
}
