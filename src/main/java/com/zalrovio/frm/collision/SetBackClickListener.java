/*
 * Back button of the contact setup screen; it goes through the activity's onBackPressed, so the
 * upload broadcast and delay there also happen.
 */
package com.zalrovio.frm.collision;

import android.view.View;

/** 返回回调函数 */
final class SetBackClickListener implements View.OnClickListener {
	final CollisionSetActivity activity;

	SetBackClickListener(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// 关闭消息列表窗口
		this.activity.onBackPressed();
	}
}
