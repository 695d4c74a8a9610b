/*
 * Backs the detail list with activity.details. The count and the items are read from that list,
 * and the item id is the position. Each row is inflated anew, filled with the detail's id, day and
 * content, and given its own DetailItemClickListener. The edit marker appears only when the
 * launching intent's type extra is "edit".
 */
package com.zalrovio.frm.roadbook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.frame.R;

/**
 * 路书详情适配器
 */
final class RoadBookDetailAdapter extends BaseAdapter {

	final RoadBookDetailActivity activity;

	RoadBookDetailAdapter(final RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast assumes that every entry of details is a Cs_myroutebook_detail.
	 */
	private Cs_myroutebook_detail getRoadBookDetail(final int position) {
		// 通过position获得路书详情项
		return (Cs_myroutebook_detail) activity.details.get(position);
	}

	@Override
	public final int getCount() {
		return activity.details.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getRoadBookDetail(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// 生成路书详情项
		final Cs_myroutebook_detail detail = getRoadBookDetail(position);

		// convertView is not reused, so each call inflates a new row.
		final View detailView = LayoutInflater.from(
				activity.getApplicationContext()).inflate(
				R.layout.roadbook_detail_list_item, null);
		// 获得显示时间、地点、id的控件对象
		final TextView detailId = (TextView) detailView
				.findViewById(R.id.detailid);
		final TextView indexDay = (TextView) detailView
				.findViewById(R.id.indexDay);
		final TextView day = (TextView) detailView.findViewById(R.id.day);
		final TextView addr = (TextView) detailView.findViewById(R.id.addr);
		// 是否编辑
		if (activity.getIntent().getStringExtra("type").equals("edit")) {
			detailView.findViewById(R.id.edit).setVisibility(View.VISIBLE);
		} else {
			detailView.findViewById(R.id.edit).setVisibility(View.GONE);
		}

		detailId.setText(detail.getBook_detail_id());
		// 设置路书详情项的序号
		if (position > 8) {
			// Positions are shown 1-based and padded to two digits: position 0 gives "01:", 8
			// gives "09:", and 9 gives "10:".
			indexDay.setText((position + 1) + ":");
		} else {
			indexDay.setText("0" + (position + 1) + ":");
		}
		// 设置显示的时间、地点
		day.setText(detail.getDay());
		addr.setText(detail.getContent());

		detailView.setOnClickListener(new DetailItemClickListener(this,
				position, detail));

		return detailView;
	}
}
