/*
 * Keeps all links inside the course web view. Every requested URL is loaded in the same view,
 * while page-finished and error events are simply passed on to ProgressWebViewClient.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.webkit.WebView;

import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

final class UserCourseWebViewClient extends ProgressWebViewClient
{
    final UserCourseActivity activity;

    public UserCourseWebViewClient(UserCourseActivity activity, ProgressWebView webView, Context context)
    {
        super(webView, context);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String arg1)
    {
        super.onPageFinished(webView, arg1);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true marks the URL as handled, so the system opens no other app for it.
        view.loadUrl(url);
        return true;
    }
}
