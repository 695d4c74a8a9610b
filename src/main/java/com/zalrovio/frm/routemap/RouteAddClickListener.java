/*
 * Opens an ActionPopup centred over the activity window when the footer's add control is tapped.
 * The popup is stored in the activity's roadbookAdapter field so the insert listener can dismiss
 * it later.
 */
package com.zalrovio.frm.routemap;

import android.view.Gravity;
import android.view.View;

import com.zalrovio.frm.roadbook.ActionPopup;

final class RouteAddClickListener implements View.OnClickListener {

	final RouteItemAdapter adapter;

	RouteAddClickListener(RouteItemAdapter routeItemAdapter) {
		adapter = routeItemAdapter;
	}

	public final void onClick(View v) {
		adapter.activity.roadbookAdapter = new ActionPopup(adapter.activity, "footerView", new RouteInsertHeaderClickListener(this),0);
		adapter.activity.roadbookAdapter.showAtLocation(adapter.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

}
