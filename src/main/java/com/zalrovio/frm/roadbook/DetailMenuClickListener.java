/*
 * Handles the route row popup's edit and delete buttons by opening RoadBookDetailActivity for the
 * current road book id, with a type extra of edit or del. Both paths set selectedPosition to 1,
 * the route row, and dismiss the popup after starting the screen.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.frame.R;

/**
 * 具体点击事件处理器
 */
final class DetailMenuClickListener implements OnClickListener {

	final DayMenuHandler dayMenu;

	DetailMenuClickListener(DayMenuHandler dayMenu) {
		this.dayMenu = dayMenu;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			this.dayMenu.adapter.activity.selectedPosition = 1;
			Intent d_editIntent = new Intent();
			d_editIntent.putExtra("bookid",
					this.dayMenu.adapter.activity.routeBook.getBook_id());
			d_editIntent.setClass(this.dayMenu.adapter.activity,
					RoadBookDetailActivity.class);
			d_editIntent.putExtra("type", "edit");
			// Started without requesting a result, so nothing here refreshes the list when the
			// detail screen returns.
			this.dayMenu.adapter.activity.startActivity(d_editIntent);
			this.dayMenu.adapter.activity.actionPopup.dismiss();
			break;

		case R.id.btn_del:
			this.dayMenu.adapter.activity.selectedPosition = 1;
			Intent d_delIntent = new Intent();
			d_delIntent.putExtra("bookid",
					this.dayMenu.adapter.activity.routeBook.getBook_id());
			d_delIntent.setClass(this.dayMenu.adapter.activity,
					RoadBookDetailActivity.class);
			d_delIntent.putExtra("type", "del");
			this.dayMenu.adapter.activity.startActivity(d_delIntent);
			this.dayMenu.adapter.activity.actionPopup.dismiss();
			break;
		}
	}
}
