/*
 * WebView client for BannerWebViewActivity that keeps the behavior of ProgressWebViewClient. It
 * turns network image loading back on once a page finishes and loads every followed link inside
 * the same view.
 */
package com.zalrovio.view;

import android.content.Context;
import android.webkit.WebView;

final class BannerWebViewClient extends ProgressWebViewClient {
	final BannerWebViewActivity activity;

	public BannerWebViewClient( BannerWebViewActivity activity, ProgressWebView webView, Context context ) {
		super( webView, context );
		this.activity = activity;
	}
	@Override
	public final void onPageFinished( WebView view, String url ) {
		super.onPageFinished( view, url );
		// The activity's webView may still be null, and then the settings change is skipped.
		if( this.activity.webView != null ) {
			this.activity.webView.getSettings( ).setBlockNetworkImage( false );
		}
	}
	@Override 
	public final void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) { 
		super.onReceivedError( view, errorCode, description, failingUrl );
	} 
	@Override
	public final boolean shouldOverrideUrlLoading( WebView view, String url ) {
		view.loadUrl( url );
		return true;
	}
}
