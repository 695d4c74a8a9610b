/*
 * Handles the edit/delete popup for the selected detail entry's content. Edit opens the content
 * dialog in mode 1 with the current text. Delete clears the content, stamps the time, marks the
 * entry changed, saves it through updateDetail, reloads and scrolls back to the position stored by
 * ContentPopupTask.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

import com.zalrovio.frame.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 内容响应监听事件
 */
final class ContentPopupClickListener implements View.OnClickListener {
	final ContentPopupTask owner;
	ContentPopupClickListener(ContentPopupTask param) {
		this.owner = param;
	}

	@Override
	public final void onClick(View view) {
		// Button ids other than edit and delete fall through silently and leave the popup shown.
		switch (view.getId()){
		case R.id.btn_edit:
			owner.owner.activity.showContentDialog(owner.owner.activity.bookDetail.getContent(), 1);
			owner.owner.activity.helper.dismiss();
			break;
		case R.id.btn_del:
			// Content is cleared to an empty string, so ContentPopupTask will pass 0 for this
			// entry afterwards.
			String bookContent = "";
			owner.owner.activity.bookDetail.setContent(bookContent);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = format.format(Calendar.getInstance().getTime());
			owner.owner.activity.bookDetail.setAddtime(time);
			owner.owner.activity.bookDetail.setChange_status(1);
			owner.owner.activity.bookDao.updateDetail(owner.owner.activity.bookDetail);
			
			// Reloading first and then calling setSelection keeps the user at the same row after
			// the list is rebuilt.
			owner.owner.activity.loadData();
			owner.owner.activity.detailList.setSelection(owner.owner.activity.selectedPosition);

			owner.owner.activity.helper.dismiss();
		}
	}
}
