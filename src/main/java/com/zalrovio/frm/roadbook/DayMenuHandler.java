/*
 * Opens the action popup for the route row, with DetailMenuClickListener handling its buttons. The
 * flag given to the popup depends on whether any detail of the current road book has content.
 */
package com.zalrovio.frm.roadbook;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.util.StringUtils2;

import java.util.List;

/**
 * 处理具体日期弹出菜单
 */
final class DayMenuHandler implements OnClickListener {

	final RoadBookListAdapter adapter;

	DayMenuHandler(RoadBookListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		boolean hasContent = false;

		List<Cs_myroutebook_detail> list = adapter.activity.routeBookDao
				.listDetails(adapter.activity.routeBook.getBook_id());

		// The loop does not stop at the first hit; any single non-empty content sets the flag to
		// 1, and an empty list leaves it 0.
		for (Cs_myroutebook_detail res : list) {
			if (!StringUtils2.isEmpty(res.getContent())) {
				hasContent = true;
			}
		}
		int sta = (hasContent) ? 1 : 0;
		DetailMenuClickListener dayClick = new DetailMenuClickListener(this);

		adapter.activity.actionPopup = new ActionPopup(adapter.activity,
                "RoadBookActivity2", dayClick, sta);
		adapter.activity.actionPopup.showAtLocation(
				adapter.activity.getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
	}
}
