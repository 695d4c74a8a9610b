/*
 * Handles the edit and delete buttons of a day row's action popup, acting on the day book it was
 * built with. Edit opens the content dialog for that day. Delete clears the day's explanation,
 * stamps it with the current time as changed, saves it and reloads the list. Both branches make
 * the book activity.selectedBook and close activity.actionPopup.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.frame.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 具体行程动作事件处理器
 */
final class DayItemActionListener implements OnClickListener {

	private final Cs_myroutebook cs;
	// 索引
	private final int index2;

	final DayItemMenuListener itemMenu;

	DayItemActionListener(DayItemMenuListener itemMenu, int index,
			Cs_myroutebook cs) {
		this.itemMenu = itemMenu;
		this.index2 = index;
		this.cs = cs;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			// 具体日期编辑
			this.itemMenu.adapter.activity.selectedPosition = (this.index2 + 1);
			this.itemMenu.adapter.activity.selectedBook = this.cs;
			RoadBookActivity2.showContentDialog(this.itemMenu.adapter.activity, this.cs
					.getBook_explain(),
					1);
			this.itemMenu.adapter.activity.actionPopup
					.dismiss();
			break;

		case R.id.btn_del:
			this.itemMenu.adapter.activity.selectedBook = this.cs;
			this.itemMenu.adapter.activity.selectedBook.setBook_explain("");
			// The add time becomes the current moment, which the day row then shows after the
			// modified label because change status is set to 1.
			this.itemMenu.adapter.activity.selectedBook
					.setAddtime(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(Calendar
							.getInstance().getTime()));
			this.itemMenu.adapter.activity.selectedBook.setChange_status(1); // 改为1：修改状态

			// The book is saved before the list reload and before the scroll back to row index2 +
			// 1 that follow.
			this.itemMenu.adapter.activity.routeBookDao.updateBook(
					this.itemMenu.adapter.activity.selectedBook);
			// 刷新列表
			this.itemMenu.adapter.activity.loadBook();
			// 回到相应项
			this.itemMenu.adapter.activity.listView.setSelection(this.index2 + 1);
			this.itemMenu.adapter.activity.actionPopup
					.dismiss();
			break;
		}
	}
}
