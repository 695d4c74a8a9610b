package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

/**
 * "取消" of the share dialog of a route that is not shared yet: clears the route's share fields.
 */
final class ErrorListAdapter implements DialogInterface.OnClickListener {
	final ShareRouteMenuAction action;

	ErrorListAdapter(ShareRouteMenuAction action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.action.adapter.toggleShare();
	}
}
