/*
 * Lists every entry of the static RoadBookActivity2.detailList, one day per row, in list order.
 * Each row shows a Day label with the one-based index and the detail's day, the detail id, and the
 * content followed by its length in km as formatted by the activity's numberFormat. getItem and
 * getItemId use the same index.
 */
package com.zalrovio.frm.roadbook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.frame.R;

final class RoadBookDetailAdapter2 extends BaseAdapter {

	final RoadBookActivity2 activity;

	RoadBookDetailAdapter2(RoadBookActivity2 roadBookActivity2) {
		activity = roadBookActivity2;
	}

	private static Cs_myroutebook_detail getDetail(int index) {
		return (Cs_myroutebook_detail) RoadBookActivity2.detailList.get(index);
	}

	public final int getCount() {
		return RoadBookActivity2.detailList.size();
	}

	public final Object getItem(int i) {
		return getDetail(i);
	}

	public final long getItemId(int i1) {
		return i1;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		// Recycled views are reused, but their text views are looked up again on every call.
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater
					.from(activity.getApplicationContext());
			convertView = inflater.inflate(R.layout.roadbook2_list_item2_listitem, null);
		}
		final TextView detailId = (TextView) convertView.findViewById(R.id.detailid);
		final TextView indexDay = (TextView) convertView.findViewById(R.id.indexDay);
		final TextView addr = (TextView) convertView.findViewById(R.id.addr);
		final Cs_myroutebook_detail detail = getDetail(index);
		// Pads the one-based day number to two digits: index 0 gives Day01 and index 9 gives
		// Day10, while numbers from 100 up print all their digits.
		if (index + 1 < 10) {
			indexDay.setText("Day0" + (index + 1) + ":"
					+ getDetail(index).getDay());
		} else {
			indexDay.setText("Day" + (index + 1) + ":"
					+ getDetail(index).getDay());
		}
		detailId.setText(detail.getBook_detail_id());
		addr.setText(detail.getContent() + "(" + activity.numberFormat.format(getDetail(index).getLength())
				+ "km)");
		return convertView;
	}
}
