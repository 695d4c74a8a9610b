/*
 * Closes the payment page as soon as the exit button is tapped, without waiting for the page.
 */
package com.zalrovio.frm.money;

import android.view.View;

final class JdPayCloseListener implements View.OnClickListener {
	final JdPayActivity activity;
	
	JdPayCloseListener(JdPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();

	}

}
