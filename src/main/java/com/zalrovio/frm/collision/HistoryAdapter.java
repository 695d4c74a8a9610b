/*
 * Builds the rows of the collision history list from CollisionHistoryActivity's histories field
 * and inflates a fresh row for each position. Each row shows the record time and a text block that
 * joins a label, the contact name and phone, and the message content.
 */
package com.zalrovio.frm.collision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.CollisionHistory;
import com.zalrovio.frame.R;

public final class HistoryAdapter extends BaseAdapter {
	final CollisionHistoryActivity activity;

	public HistoryAdapter(CollisionHistoryActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return this.activity.histories.size();
	}

	/* （非 Javadoc）
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	/* （非 Javadoc）
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/* （非 Javadoc）
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.check_history_info, null);
		// position indexes histories directly, so it must match the list this adapter was made
		// for.
		CollisionHistory history = this.activity.histories.get(position);
		TextView time = (TextView) view.findViewById(R.id.time);
		time.setText(history.getTime());
		TextView content = (TextView) view.findViewById(R.id.content);
		// The content reads as label, name, phone in angle brackets, then the message on a new
		// line; a name N and phone 13912345678 give label + N<13912345678>, a line break, then the
		// content.
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.activity.getString(R.string.collision_hisitory_01));
		buffer.append(history.getName());
		buffer.append("<").append(history.getPhone()).append(">");
		buffer.append("\n").append(history.getContent());
		content.setText(buffer.toString());
		return view;
	}
}
