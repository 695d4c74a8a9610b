/*
 * List adapter over CheckHistoryActivity.historyList, with one freshly inflated row per record
 * showing its time and a summary line.
 */
package com.zalrovio.frm.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.entity.CheckHistory;
import com.zalrovio.frame.R;

final class HistoryListAdapter extends BaseAdapter {
	final CheckHistoryActivity activity;

	private HistoryListAdapter(CheckHistoryActivity checkhistoryactivity) {
		super();
		activity = checkhistoryactivity;
	}

	/**
	 * The byte argument is ignored; it only exposes the private constructor to package code.
	 */
	HistoryListAdapter(CheckHistoryActivity checkhistoryactivity, byte byte0) {
		this(checkhistoryactivity);
	}

	@Override
	public final int getCount() {
		return activity.historyList.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position rather than the record, since callers read historyList directly.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * 获得view内容
	 */
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater layoutinflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		View view1 = layoutinflater.inflate(R.layout.check_history_info, null);
		CheckHistory checkhistory = (CheckHistory) activity.historyList.get(i);
		((TextView) view1.findViewById(R.id.time)).setText(checkhistory.getTime());
		TextView textview = (TextView) view1.findViewById(R.id.content);
		
		String s = checkhistory.getCarno();
		StringBuffer stringbuffer = new StringBuffer();
		// The plate part is added only when a plate number is stored, and the plate is
		// upper-cased.
		if (!StringUtils2.isEmpty(s)) {
			stringbuffer.append(activity.getString(R.string.checkhistory_info_01));
			stringbuffer.append(s.toUpperCase());
			stringbuffer.append(activity.getString(R.string.checkhistory_info_02));
		}
		// The fault count is the number of newline-separated lines in content, so "P0100\nP0200"
		// counts 2. An empty content still counts 1 because split returns one element.
		textview
				.setText(stringbuffer
						.append(activity.getString(R.string.checkhistory_info_03))
						.append(checkhistory.getContent().split("\n").length)
						.append(activity.getString(R.string.checkhistory_info_04))
						.toString());
		return view1;
	}
}
