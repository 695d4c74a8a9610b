/*
 * Manages page loads for a ProgressWebView: it shows the progress bar when a page starts, then
 * hides it and re-enables network images when the page finishes. With no network, or on a load
 * error, it loads the bundled error page instead. On the no-network path it also stores the
 * current url in lastUrl and shows a toast. Navigations are loaded in the same view.
 */
package com.zalrovio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalrovio.util.CommonUtils;
import com.zalrovio.frame.R;

public class ProgressWebViewClient extends WebViewClient {
	private ProgressWebView webView;
	private Context context;
	
	/**
	 * Set only on the no-network path to view.getUrl() at that moment, which can be the page being
	 * left.
	 */
	public String lastUrl;

	public ProgressWebViewClient(ProgressWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.progressBar.setVisibility(View.GONE);
		webView.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
		webView.progressBar.setVisibility(View.VISIBLE);
		
		// Checking against the error page's own url keeps the error page from reloading itself
		// over and over.
		if(!CommonUtils.isNetworkAvailable(context) && !"file:///android_asset/error/page/error.html".equals(view.getUrl())){
			lastUrl = view.getUrl();
			view.loadUrl("file:///android_asset/error/page/error.html");
			Toast.makeText(context, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if(!"file:///android_asset/error/page/error.html".equals(view.getUrl())){
			view.loadUrl("file:///android_asset/error/page/error.html");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView that the load was handled here.
		return true;
	}
}
