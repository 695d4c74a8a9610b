package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

/**
 * "取消" of the share dialog of a shared route: asks whether to stop sharing it.
 */
final class DialogNegativeListener implements DialogInterface.OnClickListener {
	final ShareRouteMenuAction action;

	DialogNegativeListener(ShareRouteMenuAction action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.action.adapter.toggleShare();
	}
}
