/*
 * Opens the action popup for one day row and hands it a DayItemActionListener bound to the same
 * day book and day number. The popup is stored on the activity, where the action listener later
 * dismisses it.
 */
package com.zalrovio.frm.roadbook;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.util.StringUtils2;

/**
 * 具体行程事件处理器
 */
final class DayItemMenuListener implements OnClickListener {
	
	// 适配器
	final RoadBookListAdapter adapter;
	
	private final Cs_myroutebook cs;
	// 索引
	private final int index2;

	DayItemMenuListener(
			RoadBookListAdapter adapter, Cs_myroutebook cs,
			int index) {
		this.adapter = adapter;
		this.cs = cs;
		this.index2 = index;
	}

	@Override
	public final void onClick(View v) {
		// Flag for ActionPopup: 1 when the day already has an explanation, 0 when it is empty.
		byte i = !StringUtils2.isEmpty(this.cs.getBook_explain()) ? (byte) 1
				: (byte) 0;
		DayItemActionListener dayItemProcessor = new DayItemActionListener(
				this, this.index2, this.cs);
		this.adapter.activity.actionPopup = new ActionPopup(
				this.adapter.activity, "RoadBookActivity2",
				dayItemProcessor, i);
		this.adapter.activity.actionPopup.showAtLocation(
				this.adapter.activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}
}
