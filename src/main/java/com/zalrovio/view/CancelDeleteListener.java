/*
 * Closes the delete-confirmation dialog without deleting anything; the stored parent listener is
 * not used.
 */
package com.zalrovio.view;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final MenuItemClickListener2 parent;
	CancelDeleteListener(MenuItemClickListener2 parent1) {
		parent = parent1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
