/*
 * Feeds the emergency contact list of CollisionSetActivity by reading rows straight from the
 * activity's collisions field each time. A new list assigned there shows up once refreshList sets
 * a fresh adapter.
 */
package com.zalrovio.frm.collision;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Collision;
import com.zalrovio.frame.R;

public final class CollisionAdapter extends BaseAdapter {
	final CollisionSetActivity activity;

	public CollisionAdapter(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// The count follows the activity's current list, which refreshList assigns before it
		// creates this adapter.
		return this.activity.collisions.size();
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
		return 0L;
	}

	/* （非 Javadoc）
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; convertView is not reused.
		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
		View view = inflater.inflate(R.layout.collision_list_item, null);
		Collision collision = this.activity.collisions.get(position);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(collision.getName());
		TextView phone = (TextView) view.findViewById(R.id.phone);
		// A phone of 0 counts as absent, and the view keeps the layout's own text; a stored
		// 13912345678 is shown as that digit string.
		if (collision.getPhone() != 0L)
			phone.setText((new StringBuilder(String.valueOf(collision.getPhone())))
					.toString());
		return view;
	}
}
