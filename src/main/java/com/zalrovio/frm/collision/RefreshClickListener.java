/*
 * Cancel button of the input form: posts message 1 so SetHandler runs refreshList, which hides the
 * form and shows the contact list again.
 */
package com.zalrovio.frm.collision;

import android.os.Message;
import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final CollisionSetActivity activity;

	RefreshClickListener(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
