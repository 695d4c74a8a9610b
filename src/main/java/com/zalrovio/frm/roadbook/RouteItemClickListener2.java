package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_detail;

final class RouteItemClickListener2 implements View.OnClickListener {

	final RoadBookListAdapter owner;

	private final int position;

	RouteItemClickListener2(RoadBookListAdapter adapter, int i) {
		owner = adapter;
		position = i;
	}

	public final void onClick(View view) {
		// List rows run two ahead of dayBookList and detailList, so row 2 maps to index 0. Both lists
		// must stay in the same order.
		Cs_myroutebook cs_myroutebook = (Cs_myroutebook) owner.activity.dayBookList
				.get(position - 2);
		Cs_myroutebook_detail cs_myroutebook_detail = (Cs_myroutebook_detail) RoadBookActivity2.detailList
				.get(position - 2);
		Intent intent = new Intent();
		intent.putExtra("bookDayId", cs_myroutebook.getBook_id());
		intent.putExtra("detailId", cs_myroutebook_detail.getBook_detail_id());
		intent.putExtra("day",cs_myroutebook_detail.getDay());
		intent.setClass(owner.activity,
				RoadBookActivity3.class);
		owner.activity.startActivity(intent);
		// selectedPosition keeps the list row number, not the list index.
		owner.activity.selectedPosition = position;
	}

}
