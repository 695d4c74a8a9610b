/*
 * Handles the two buttons of the trip-explanation popup for the current book day. Edit opens the
 * content dialog prefilled with the explanation and then closes the popup. Delete clears the
 * explanation, stamps the change time, marks the day as changed, saves it, reloads the list and
 * scrolls back. The scroll uses the position that BookExplainPopupTask stored before showing the
 * popup. All state is reached through owner.owner.activity.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

import com.zalrovio.frame.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 行程说明弹出框点击监听
 */
final class BookExplainPopupClickListener implements View.OnClickListener {
	final BookExplainPopupTask owner;
	BookExplainPopupClickListener(BookExplainPopupTask param) {
		owner = param;
	}

	@Override
	public final void onClick(View view) {
		// There is no default branch, so any other button id does nothing and leaves the popup
		// open.
		switch (view.getId()){
		case R.id.btn_edit:
			// Mode 0 is passed here, while ContentPopupClickListener passes 1 for detail content.
			owner.owner.activity.showContentDialog(owner.owner.activity.bookDay.getBook_explain(), 0);
			owner.owner.activity.helper.dismiss();
			break;
		case R.id.btn_del:
			// Deleting writes an empty string rather than null. This also makes
			// BookExplainPopupTask pass 0 the next time the popup is built.
			String bookContent = "";
			owner.owner.activity.bookDay.setBook_explain(bookContent);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = format.format(Calendar.getInstance().getTime());
			owner.owner.activity.bookDay.setAddtime(time);
			// Sets change status 1 on the day record before it is saved, as every delete and edit
			// path in these listeners does.
			owner.owner.activity.bookDay.setChange_status(1);
			owner.owner.activity.bookDao.updateBook(owner.owner.activity.bookDay);
			
			// The list is reloaded before setSelection, so the restored position applies to the
			// refreshed rows.
			owner.owner.activity.loadData();
			owner.owner.activity.detailList.setSelection(owner.owner.activity.selectedPosition);

			owner.owner.activity.helper.dismiss();
		}
	}
}
