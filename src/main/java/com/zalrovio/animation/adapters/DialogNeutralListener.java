package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

/**
 * "暂不更新" of the share dialog of a shared route: closes the dialog.
 */
final class DialogNeutralListener implements DialogInterface.OnClickListener {
	final ShareRouteMenuAction action;

	DialogNeutralListener(ShareRouteMenuAction action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
