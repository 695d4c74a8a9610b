/*
 * Opens an ActionPopup for one entry's menu, centred over the window and kept in the activity's
 * roadbookAdapter. The popup's buttons go to a RouteMenuActionListener bound to the entry's list
 * position.
 */
package com.zalrovio.frm.routemap;

import android.view.Gravity;
import android.view.View;

import com.zalrovio.frm.roadbook.ActionPopup;

final class RouteItemMenuClickListener implements View.OnClickListener {

	final RouteItemAdapter adapter;
	private final int position;

	RouteItemMenuClickListener(RouteItemAdapter routeItemAdapter, int i) {
		adapter = routeItemAdapter;
		position = i;
	}

	public final void onClick(View v) {
		adapter.activity.roadbookAdapter = new ActionPopup(adapter.activity, "RouteShowActivity", new RouteMenuActionListener(this, position),1);
		adapter.activity.roadbookAdapter.showAtLocation(adapter.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

}
