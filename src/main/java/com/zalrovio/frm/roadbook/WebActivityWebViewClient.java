package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

/**
 * Records the current url for sharing and toggles shareButton. The view is hidden while a link
 * loads and shown when the page finishes.
 */
final class WebActivityWebViewClient extends ProgressWebViewClient {

    final RoadBookWebActivity activity;

    /**
     * 构造函数
     * 
     * @param progressWebView
     *            带进度条的WebView
     * @param context
     *            上下文
     */
    public WebActivityWebViewClient(final RoadBookWebActivity activity, final ProgressWebView progressWebView,
            final Context context) {
        super(progressWebView, context);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // 记录地址
        activity.currentUrl = url;
        // 加载完成后显示
        activity.shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Adds nothing to the base error handling.
     */
    public final void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Loads every link in this WebView, and returning true stops any other handling.
     */
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // 让所有链接在当前页面打开
        view.loadUrl(url);
        // 加载新页面时隐藏
        activity.shareButton.setVisibility(View.GONE);

        return true;
    }

}
