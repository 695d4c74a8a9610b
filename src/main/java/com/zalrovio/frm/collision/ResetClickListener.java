/*
 * Add button: switches the screen into input mode. It shows the form, hides the list, the
 * empty-state panel and the add and history buttons, and clears both fields for a new entry.
 */
package com.zalrovio.frm.collision;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final CollisionSetActivity activity;

	ResetClickListener(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		this.activity.tableLayout.setVisibility(View.VISIBLE);
		this.activity.addButton.setVisibility(View.GONE);
		this.activity.noDataLayout.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.GONE);
		this.activity.historyButton.setVisibility(View.GONE);
		this.activity.nameInput.setText("");
		this.activity.phoneInput.setText("");
	}
}
