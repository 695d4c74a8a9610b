/*
 * Click listener for the oil screen's back control that passes the click to the activity's normal
 * back handling.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class RouteMapOilBackListener implements View.OnClickListener{
	
	final RouteMapOilActivity activity;
	
	RouteMapOilBackListener(RouteMapOilActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
