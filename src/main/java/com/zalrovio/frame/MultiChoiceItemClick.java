/*
 * Handles row clicks in multi-choice dialog lists. It copies the list's new check state into
 * params.checkedItems when that array exists, then reports the position and state to the builder's
 * multi-choice listener.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.HuzAlertController.RecycleListView;

final class MultiChoiceItemClick implements AdapterView.OnItemClickListener {
	private final  RecycleListView listView;
	final AlertParams params;
	private final HuzAlertController controller;

	MultiChoiceItemClick(AlertParams params,RecycleListView listView, HuzAlertController controller) {
		this.params = params;
		this.listView = listView;
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (this.params.checkedItems != null)
			this.params.checkedItems[position] = this.listView.isItemChecked(position);
		this.params.multiChoiceListener.onClick(this.controller.dialog, position,
				this.listView.isItemChecked(position));
	}
}
