/*
 * Shows the content edit/delete popup when a detail row is clicked. It records the row position
 * for the later scroll back, and passes 1 when the detail has content and 0 when it does not.
 * Clicks go to ContentPopupClickListener.
 */
package com.zalrovio.frm.roadbook;

import android.view.Gravity;
import android.view.View;

import com.zalrovio.util.StringUtils2;

/**
 * 显示行程内容的编辑/删除弹出框
 */
final class ContentPopupTask implements View.OnClickListener {
	ContentPopupTask(RoadBookController param,int position) {
		this.owner = param;
		this.position = position;
	}

	final RoadBookController owner;
	private final int position ;

	@Override
	public final void onClick(View view) {
		boolean hasContent = !StringUtils2.isEmpty(owner.activity.bookDetail.getContent());
		owner.activity.selectedPosition = position;
		owner.activity.helper = new ActionPopup(owner.activity, "RoadBookActivity3_0", new ContentPopupClickListener(this), hasContent ? 1 : 0);
		owner.activity.helper.showAtLocation(owner.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
