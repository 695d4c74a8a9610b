/*
 * Shows the insert popup for the list footer. It stores the footer's position on the activity
 * first, so FooterInsertClickListener can scroll back after inserting, and routes clicks to that
 * listener.
 */
package com.zalrovio.frm.roadbook;

import android.view.Gravity;
import android.view.View;

/**
 * 显示列表底部的插入弹出框
 */
final class FooterPopupTask  implements View.OnClickListener {
	FooterPopupTask(RoadBookController param,int position) {
		this.owner = param;
		this.position = position;
	}
	final RoadBookController owner;
	private final int position ;

	@Override
	public final void onClick(View view) {
		owner.activity.selectedPosition = position;
		owner.activity.helper = new ActionPopup(owner.activity, "footerView", new FooterInsertClickListener(this), 1);
		owner.activity.helper.showAtLocation(owner.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
}
