/*
 * Click listener that closes the OrderShareActivity it was built with; that activity attaches it
 * to its back button.
 */
package com.zalrovio.frm.order;

import android.view.View;

/**
 * 详细界面返回事件
 * @名称：FinishClickListener.java
 * 
 */
final class FinishClickListener implements View.OnClickListener {
	final OrderShareActivity activity;

	FinishClickListener(OrderShareActivity orderShareActivity) {
		this.activity = orderShareActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		
	}
}
