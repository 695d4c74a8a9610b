/*
 * Shows or hides the oil screen's content and points panels together when its action proceeds.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.view.View;

import com.zalrovio.frm.help.ActionHandler;

final class RouteMapOilPanelToggle extends ActionHandler
{
	final RouteMapOilActivity activity;
	
	
	RouteMapOilPanelToggle(RouteMapOilActivity activity,Context context, String context2) {
		super(context, context2);
		this.activity=activity;
	}

	@Override
	public void onProceed() {
		// Both panels follow contentLayout's visibility; if it is INVISIBLE, neither branch
		// matches and nothing changes.
		if (activity.contentLayout.getVisibility() == View.VISIBLE) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.pointsLayout.setVisibility(View.GONE);
		} else if (activity.contentLayout.getVisibility() == View.GONE) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.pointsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
}
