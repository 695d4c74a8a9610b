/*
 * View click handler that starts AddSerialNoActivity for a result under request code 30010, the
 * same code that StartAddSerialListener uses.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

final class OpenAddSerialClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenAddSerialClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(); 
		it.setClass(activity, AddSerialNoActivity.class);
		activity.startActivityForResult(it, 30010); 
	}
}
