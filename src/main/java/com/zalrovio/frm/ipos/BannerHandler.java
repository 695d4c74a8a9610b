package com.zalrovio.frm.ipos;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

/** Shows the loading dialog while a terminal page loads. */
final class BannerHandler extends ProgressWebViewClient {
	final IPosWebActivity activity;

	BannerHandler(IPosWebActivity activity, ProgressWebView webView, Context context) {
		super(webView, context);
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
		if (activity.loadingDialog != null && !activity.isFinishing()) activity.loadingDialog.show();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
	}
}
