/*
 * Reloads the route list when a "refreshroute" broadcast arrives and moves it to the "index"
 * extra, or to the top when the extra is absent.
 */
package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 跳转至自驾路线图时,刷新
 * 
 */
final class RefreshRouteReceiver extends BroadcastReceiver {
	final RouteShowActivity activity;

	RefreshRouteReceiver(RouteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("refreshroute")) {
			activity.loadRoute();
			int index = intent.getIntExtra("index", 0);
			this.activity.routeListView.setSelection(index);
		}
	}
}
