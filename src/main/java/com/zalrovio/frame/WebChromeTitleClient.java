/*
 * Chrome client for WebViewActivity whose onReceivedTitle does nothing, so page titles received
 * here are dropped.
 */
package com.zalrovio.frame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeTitleClient extends WebChromeClient
{
    final WebViewActivity activity;
    private WebChromeTitleClient(WebViewActivity activity)
    {
        this.activity = activity;
    }
    WebChromeTitleClient(WebViewActivity activity, byte b)
    {
        this(activity);
    }
    @Override
    public final void onReceivedTitle(WebView view, String title)
    {
    }
}
