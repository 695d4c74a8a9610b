/*
 * Turns the loan name and icon arrays into grid rows. The constructor wraps each index in a
 * CarLoadItem. getView inflates a row layout only when there is no view to recycle, and keeps its
 * text and image views in a CarLoadViewHolder stored as the view's tag.
 */
package com.zalrovio.frm.cyd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拓展appter 
 * 
 */
final class CarLoadAdapter extends BaseAdapter {
    final CarLoadActivity activity;
    private List<CarLoadItem> items = new ArrayList<CarLoadItem>();
    private LayoutInflater inflater;

	public CarLoadAdapter(CarLoadActivity activity, String ainames[], int airid[],
			Context context) {
		super();
		this.activity = activity;
        inflater = LayoutInflater.from(context);
        // The loop runs over airid's length, so ainames needs at least that many entries. A
        // shorter ainames throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < airid.length; i++)
            items.add(new CarLoadItem(activity, ainames[i], airid[i]));

	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id. The list does not change after construction.
		return (long) position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup arg2) {
		CarLoadViewHolder viewHolder;
		// A null view means there is no row to recycle. Otherwise the tag set below already holds
		// the holder, so the findViewById lookups run once per inflated row.
		if (view == null) {
		    view = inflater.inflate(R.layout.activity_car_loan_item, null);
            viewHolder = new CarLoadViewHolder(activity);
            viewHolder.titleView = (TextView) view.findViewById(R.id.itemtext);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.itemimg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CarLoadViewHolder) view.getTag();
        }
        viewHolder.titleView.setText(items.get(position).getName());
        viewHolder.iconView.setImageResource(items.get(position).getIconRes());
		return view;
	}

}
