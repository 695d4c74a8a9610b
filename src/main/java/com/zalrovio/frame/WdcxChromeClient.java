/*
 * Chrome client whose onReceivedTitle is empty, so page titles reported by the WebView are not
 * used anywhere.
 */
package com.zalrovio.frame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WdcxChromeClient extends WebChromeClient {

	final WebViewWDCXActivity activity;
	
	WdcxChromeClient(WebViewWDCXActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view,String title){
	}

}
