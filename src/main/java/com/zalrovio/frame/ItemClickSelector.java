/*
 * Handles row clicks for plain and single-choice dialog lists by forwarding the row position to
 * the builder's click listener.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickSelector implements AdapterView.OnItemClickListener {

	private final HuzAlertController controller;
	final AlertParams params;

	ItemClickSelector(AlertParams params, HuzAlertController controller) {
		this.params = params;
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int arg, long id) {
		// The dialog is passed as the DialogInterface and the row position as the which argument.
		this.params.onClickListener.onClick(this.controller.dialog, arg);
		// Single-choice dialogs stay open so the choice can change, while plain lists close on the
		// first click.
		if (!this.params.isSingleChoice)
			this.controller.dialog.dismiss();
	}
}
