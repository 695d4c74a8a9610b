/*
 * Chrome client for the car statistics WebView; its title callback is left empty, so the page
 * title is not shown anywhere.
 */
package com.zalrovio.frm.carStatistics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CarStatisticsChromeClient extends WebChromeClient {
	final CarStatisticsActivity activity;

	CarStatisticsChromeClient(CarStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {

	}
}
