/*
 * Once the statistics page finishes loading, fills in this month's day chart and calls
 * showChart(1), so the screen opens on the day view; the start-of-load callback adds nothing to
 * the default.
 */
package com.zalrovio.frm.carStatistics;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StatisticsWebViewClient extends WebViewClient {
	final StatisticsymdActivity activity;

	StatisticsWebViewClient(StatisticsymdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadDayChart();
		activity.webView.loadUrl("javascript:showChart(1)");
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
