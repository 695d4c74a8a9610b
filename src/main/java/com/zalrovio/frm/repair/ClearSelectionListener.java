/*
 * Handles the back-to-top button: scrolls the activity's list to its first row, then hides the
 * button (8 is GONE) and disables it.
 */
package com.zalrovio.frm.repair;

import android.view.View;

final class ClearSelectionListener implements View.OnClickListener {
	final RepairShopActivity2 activity;

	ClearSelectionListener(RepairShopActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.listView.setSelection(0);
		activity.backToTopButton.setVisibility(8);
		activity.backToTopButton.setEnabled(false);
	}
}
