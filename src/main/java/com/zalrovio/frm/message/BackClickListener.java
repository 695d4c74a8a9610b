/*
 * Passes a tap on its view to the message activity's normal back handling, the same path a back
 * key press takes.
 */
package com.zalrovio.frm.message;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MessageActivity activity;
	
	BackClickListener(MessageActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}

}
