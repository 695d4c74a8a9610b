/*
 * Positive button of the delete dialog. It deletes the entry through the DAO, asks routeHelper to
 * hide its share URL when the network is up, then broadcasts "refreshroute" with pendingIndex and
 * "updateRouteData".
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.util.CommonUtils;

final class RouteDeleteConfirmListener implements DialogInterface.OnClickListener {

	final RouteMenuActionListener outer;

	private final Cs_routebookdata data;

	RouteDeleteConfirmListener(RouteMenuActionListener routeMenuActionListener, Cs_routebookdata data) {
		outer = routeMenuActionListener;
		this.data = data;
	}

	public final void onClick(DialogInterface dialog, int which) {
		outer.outer.adapter.activity.routeBookDao.delete(data.getData_id());
		if (CommonUtils.isNetworkAvailable(outer.outer.adapter.activity)) {
			// An exception from the remote hide call is only printed, and the local delete and
			// both broadcasts still take place.
			try {
				outer.outer.adapter.activity.routeHelper.hidePost(outer.outer.adapter.activity.getUserId(), data.getShareUrl(), "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		outer.outer.adapter.activity.sendBroadcast(new Intent().setAction("refreshroute").putExtra("index", outer.outer.adapter.activity.pendingIndex));
		outer.outer.adapter.activity.sendBroadcast(new Intent().setAction("updateRouteData"));
	}

}
