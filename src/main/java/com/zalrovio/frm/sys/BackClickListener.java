/*
 * Routes the on-screen back button to onBackPressed, so it acts the same as the system back key.
 */
package com.zalrovio.frm.sys;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	BackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
