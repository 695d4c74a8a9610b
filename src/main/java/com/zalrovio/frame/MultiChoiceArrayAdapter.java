/*
 * Array-backed adapter for multi-choice dialog lists that uses the multi-choice row layout and
 * marks rows whose entry in params.checkedItems is true as checked in the list.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalrovio.frame.HuzAlertController.RecycleListView;

final class MultiChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
	private final  RecycleListView listView;
	final AlertParams params;

	MultiChoiceArrayAdapter(AlertParams alertParams, Context context, CharSequence[] items,RecycleListView listView) {
		super(context, R.layout.huz_select_dialog_multichoice,
				android.R.id.text1, items);
		this.listView = listView;
		this.params = alertParams;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// The row view comes from ArrayAdapter. Checks are applied afterwards and only ever turn a
		// row on, never off.
		View view = super.getView(position, convertView, parent);
		// A null checkedItems means no row starts checked. A non-null array must cover every
		// position that is shown.
		if ((this.params.checkedItems != null)
				&& (this.params.checkedItems[position]))
			this.listView.setItemChecked(position, true);
		return view;
	}
}
