/*
 * Sends back-button clicks on the statistics screen to the activity's onBackPressed, like the
 * system back key.
 */
package com.zalrovio.frm.carStatistics;

import android.view.View;

final class StatisticsBackListener implements View.OnClickListener {
	final StatisticsymdActivity activity;

	StatisticsBackListener(StatisticsymdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
