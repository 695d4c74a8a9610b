/*
 * Backs the function list. The constructor pairs titles with icon ids into FunctionItems, and
 * getView inflates or reuses a row, keeping a FunctionItemViewHolder in the view's tag to bind the
 * title and icon.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表适配器
 */
final class FunctionListAdapter extends BaseAdapter{
	
	final FunctionListActivity activity;
	
	private List<FunctionItem> items;
	private LayoutInflater inflater;
	
	public FunctionListAdapter(FunctionListActivity activity,String[] titles, int[] imgIds, Context context) {
		super();
		this.activity=activity;
		this.items = new ArrayList<FunctionItem>();
		this.inflater = LayoutInflater.from(context);
		// The loop length comes from imgIds, so titles needs at least as many entries; any extra
		// titles are dropped.
		for (int i = 0; i < imgIds.length; i++) {
			FunctionItem item = new FunctionItem(activity,titles[i], imgIds[i]);
			items.add(item);
		}
	}

	@Override
	public int getCount() {
		// The count equals the length of the imgIds array given to the constructor.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.function_list_item, null);
			holder = new FunctionItemViewHolder(activity);
			holder.titleView = (TextView) convertView.findViewById(R.id.itemtext);
			holder.iconView = (ImageView) convertView.findViewById(R.id.itemimg);
			// The else branch reads this tagged holder back when a row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (FunctionItemViewHolder) convertView.getTag();
		}
		// Both views are set on every call, because a recycled row still shows the previous item's
		// text and icon.
		holder.titleView.setText(items.get(position).getTitle());
		holder.iconView.setImageResource(items.get(position).getIconRes());
		return convertView;
	}
}
