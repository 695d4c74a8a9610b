/*
 * WebView client for its activity. It refuses pages with certificate errors, loads every clicked
 * link in the same view, and clears back history once the payment-verification page finishes
 * loading, so back cannot return to the pages before payment.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

final class WdcxWebViewClient extends ProgressWebViewClient {
	
	final WebViewWDCXActivity activity;
	public WdcxWebViewClient(WebViewWDCXActivity activity,ProgressWebView progressWebView,Context context){
		super(progressWebView,context);
		this.activity=activity;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) { 
		// 证书无效时不继续加载
		handler.cancel();
	}
	// 点击之前
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("WebViewWDCXActivity", "url = "+url);
		// Returning true after loadUrl keeps all navigation in this WebView instead of passing it
		// to another app.
		view.loadUrl(url); 
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The URL is matched as a prefix, so query strings after the action path still match;
		// clearHistory keeps the current page and drops the entries behind it.
		if(url.startsWith("http://chexian.sinosig.com/netCarAppPayVerifyAction.action")){
			// 清空支付成功之前页面
			activity.webView.clearHistory();
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
}
