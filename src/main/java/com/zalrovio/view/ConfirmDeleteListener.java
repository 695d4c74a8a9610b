/*
 * Confirms a delete from the popup menu. It asks the activity to delete the road book named by the
 * popup's subtitle, then broadcasts updateRoadbook with the menu type as index.
 */
package com.zalrovio.view;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final MenuItemClickListener2 parent;
	ConfirmDeleteListener(MenuItemClickListener2 parent1) {
		parent = parent1;
	}

	@Override
	public final void onClick(DialogInterface dialog1, int which) {
		parent.dialog.activity.deleteRoadBook(parent.dialog.subtitle);
		parent.dialog.context.sendBroadcast(new Intent().setAction("updateRoadbook").putExtra("index", parent.dialog.menuType));
	}
}
