/*
 * Shows the edit/delete popup for the current day's trip explanation. Before building the popup it
 * saves the tapped list position on the activity, so a later delete can scroll back to it. It
 * passes 1 as the last popup argument when an explanation exists and 0 when it is empty. Clicks go
 * to BookExplainPopupClickListener.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.view.Gravity;

import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.StringUtils2;

/**
 * 显示行程说明的编辑/删除弹出框
 */
final class BookExplainPopupTask extends ActionHandler {
	
	BookExplainPopupTask(RoadBookController param,Context context, String string, int position) {
		super(context, string);
		this.owner = param;
		this.position = position;
	}

	final RoadBookController owner;
	private final int position ;

	@Override
	public final void onProceed(){
		// Reads the explanation at proceed time, not at construction, so an edit made in between
		// is taken into account.
		boolean hasExplain = !StringUtils2.isEmpty(owner.activity.bookDay.getBook_explain());
		owner.activity.selectedPosition = position;
		// The new popup is stored in activity.helper, which the click listener uses to dismiss it.
		owner.activity.helper = new ActionPopup(owner.activity, "RoadBookActivity3_0", new BookExplainPopupClickListener(this), hasExplain ? 1 : 0);
		owner.activity.helper.showAtLocation(owner.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
