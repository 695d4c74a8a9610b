package com.zalrovio.animation.adapters;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

/**
 * "更新分享" of the share dialog of a shared route: stores the new title and uploads the route's
 * changes; a ticked box turns the share private.
 */
final class ShareUpdateListener implements DialogInterface.OnClickListener {
	final ShareRouteMenuAction action;

	ShareUpdateListener(ShareRouteMenuAction action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RouteAdapter adapter = this.action.adapter;
		String title = adapter.editText.getText().toString();
		if (StringUtils2.isEmpty(title.trim())) {
			Toast.makeText(adapter.context, R.string.content_not_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		adapter.selectedRoute.setShareTitle(title);
		adapter.pendingText = StringUtils2.toStringSafe((Object) adapter.selectedRoute.getShareUrlPrivate());
		adapter.carRouteDao.update(adapter.selectedRoute);
		adapter.showRoadbookDialog(adapter.checkBox.getVisibility() == View.VISIBLE && adapter.checkBox.isChecked());
		dialog.cancel();
	}
}
