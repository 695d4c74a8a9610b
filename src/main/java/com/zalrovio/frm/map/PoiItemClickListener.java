package com.zalrovio.frm.map;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选类型列表的一项：把该类型填入搜索框
 */
final class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final PoiActivity activity;

	PoiItemClickListener(PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.edittext.setText(activity.typeAdapter.getItem(position));
	}
}
