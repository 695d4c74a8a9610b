/*
 * Opens the collision history screen from the contact setup screen; the setup screen stays
 * underneath, so pressing back returns to it.
 */
package com.zalrovio.frm.collision;

import android.content.Intent;
import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
	final CollisionSetActivity activity;

	HistoryClickListener(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity,
				CollisionHistoryActivity.class);
		this.activity.startActivity(intent);
	}
}
