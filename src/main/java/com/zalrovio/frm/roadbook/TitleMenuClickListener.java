/*
 * Handles the cover popup's buttons for the road book itself. Edit sets selectedPosition to 0 and
 * opens the content dialog with the book's explanation. Delete clears that explanation, marks the
 * book modified, saves it, reloads the list and scrolls to the top.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.frame.R;

/**
 * 封面点击事件处理器
 */
final class TitleMenuClickListener implements OnClickListener {

	final TitleMenuHandler menu;

	TitleMenuClickListener(TitleMenuHandler menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			this.menu.adapter.activity.selectedPosition = 0;
			RoadBookActivity2.showContentDialog(this.menu.adapter.activity,
					this.menu.adapter.activity.routeBook.getBook_explain(),
					this.menu.adapter.activity.selectedPosition);
			this.menu.adapter.activity.actionPopup.dismiss();
			break;

		case R.id.btn_del:
			// Unlike the day delete, this does not refresh the add time, so the cover shows its
			// earlier time under the modified label.
			this.menu.adapter.activity.routeBook.setBook_explain("");
			this.menu.adapter.activity.routeBook.setChange_status(1); // 改为1：修改状态

			this.menu.adapter.activity.routeBookDao
					.updateBook(this.menu.adapter.activity.routeBook);
			// 刷新列表
			this.menu.adapter.activity.loadBook();
			// 回到第一项
			this.menu.adapter.activity.listView
					.setSelection(0);
			this.menu.adapter.activity.actionPopup.dismiss();
			break;
		}
	}
}
