/*
 * Keeps the review WebView's navigation in the same view and ties a loading dialog to page loads.
 * A link tap loads the URL here and shows a dialog if none is showing. A finished page or a load
 * error cancels that dialog and clears the field. When a page finishes, network image blocking is
 * also lifted.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.webkit.WebView;

import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

/**
 * 路书浏览界面中webView控件被调用事件处理器
 *
 */
final class ReviewWebViewClient extends ProgressWebViewClient {

    final RoadBookReviewActivity activity;

    public ReviewWebViewClient(final RoadBookReviewActivity activity,
            final ProgressWebView progressWebView, final Context context) {
        super(progressWebView, context);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            // 取消加载中进度对话框
            activity.loadingDialog.cancel();
            // Nulling the field lets the next link tap create a fresh dialog.
            activity.loadingDialog = null;
        }

        activity.webView.getSettings().setBlockNetworkImage(false);
    }

    public final void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            // 取消加载中进度对话框
            activity.loadingDialog.cancel();
            activity.loadingDialog = null;
        }
    }

    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // 让所有链接在当前页面打开
        view.loadUrl(url);
        // 开启加载中进度对话框
        if (activity.loadingDialog == null || !activity.loadingDialog.isShowing()) {
            activity.loadingDialog = RoadBookReviewActivity.createLoadingDialog(activity);
            activity.loadingDialog.show();
        }

        // Returning true tells the WebView that the load has been handled here.
        return true;
    }
}
