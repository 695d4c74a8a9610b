/*
 * Shows the action popup for a trip data row and passes the row position on to
 * ItemMenuClickListener. Unlike the other popup tasks, it does not write selectedPosition.
 */
package com.zalrovio.frm.roadbook;

import android.view.Gravity;
import android.view.View;

/**
 * 编辑行程－编辑数据过程中，弹出框（编辑、删除、增加等等）
 */
final class ItemPopupTask implements View.OnClickListener{
	final RoadBookController owner;
	private final int position;
	ItemPopupTask(RoadBookController param,int position){
		this.owner = param;
		this.position = position ;
	}
	@Override
	public final void onClick(View view) {
		owner.activity.helper = new ActionPopup(owner.activity, "RoadBookActivity3", new ItemMenuClickListener(this,position), 1);
		owner.activity.helper.showAtLocation(owner.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
