/*
 * Sends clicks on the title-bar back button to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.zalrovio.frm.carStatistics;

import android.view.View;

final class CarStatisticsBackListener implements View.OnClickListener {
	final CarStatisticsActivity activity;

	CarStatisticsBackListener(CarStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
