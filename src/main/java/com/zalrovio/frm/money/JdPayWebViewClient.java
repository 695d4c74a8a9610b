/*
 * Steers navigation inside the payment page and restores image loading once a page finishes.
 */
package com.zalrovio.frm.money;

import android.content.Context;
import android.webkit.WebView;

import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

final class JdPayWebViewClient extends ProgressWebViewClient {
	final JdPayActivity activity;
	
	public JdPayWebViewClient(JdPayActivity activity,ProgressWebView webView,
			Context context) {
		super(webView, context);
		this.activity = activity;
	}
	
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {       
		// A link starting with the closing prefix is not loaded. Instead, code 1 is posted to the
		// activity's handler, which finishes the activity one second later.
		if (url.startsWith("http://close.php"))
		{
			activity.handler.sendEmptyMessageDelayed(1,1000);					
		}else
		{
			view.loadUrl(url);				
		}
		
        // Returning true tells the WebView this method has taken the URL, which is why other links
        // are loaded explicitly above.
        return true;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
    	super.onPageFinished(view, url);
    	// onDestroy nulls webView, so a page that finishes after that point is skipped.
    	if (activity.webView != null)
        activity.webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }


}
