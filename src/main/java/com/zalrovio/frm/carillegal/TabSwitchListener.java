/*
 * Handles the detail button on the search page by switching the parent pager to page 1, where
 * addPage puts the records page; the parent must be CarIllegalTabActivity.
 */
package com.zalrovio.frm.carillegal;

import android.view.View;

final class TabSwitchListener implements View.OnClickListener {

	final CarIllegalSearchActivity activity;
	
	TabSwitchListener(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		((CarIllegalTabActivity) activity.getParent()).selectPage(1);
	}

}
