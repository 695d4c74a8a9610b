/*
 * Shows a web page from the "url" and "title" extras with back and close buttons and its own view
 * and chrome clients. onBackPressed and onKeyDown apply the same rule: step back in the web view's
 * history while possible, otherwise finish the activity. The back button's drawable is resized the
 * same way as on the other screens.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ProgressWebView;

/**
 * 类说明 web网页
 */
public class WebViewWDCXActivity extends KMOtherActivity {

    private String url;
    private String title;

    private final String tag = "WebViewWDCXActivity";

    private TextView titleText;
    private Button closeButton;
    private Button backButton;
    protected ProgressWebView webView;

    @Override
    public void onBackPressed() {
        // Logs whether web history exists before deciding between going back and finishing.
        Log.i(tag, "onBackPressed webView.canGoBack() = " + webView.canGoBack());
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_wdcx);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");// 获取URL
        title = intent.getStringExtra("title");// 获取标题

        titleText = (TextView) findViewById(R.id.show_tView_title);
        closeButton = (Button) findViewById(R.id.btnClose);
        backButton = (Button) findViewById(R.id.btnBack);
        // Index 0 is the left drawable, resized to 30dp square because setCompoundDrawables draws
        // at the drawable's bounds.
        Drawable drawable = backButton.getCompoundDrawables()[0];
        drawable.setBounds(0, 0,
                StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
        backButton.setCompoundDrawables(drawable,
                backButton.getCompoundDrawables()[1],
                backButton.getCompoundDrawables()[2],
                backButton.getCompoundDrawables()[3]);

        titleText.setText(title);

        webView = (ProgressWebView) findViewById(R.id.webView);
        webView.setUrl(url);
        webView.setWebViewClient(new WdcxWebViewClient(this, webView, WebViewWDCXActivity.this));
        webView.setWebChromeClient(new WdcxChromeClient(this));
        webView.loadUrl(url);

        backButton.setOnClickListener(new WdcxBackClickListener(this));
        closeButton.setOnClickListener(new WdcxCloseClickListener(this));

        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(tag, "webView.canGoBack() = " + webView.canGoBack());
        // The back key is always consumed: with history the page goes back, and without it the
        // activity finishes. Any other key goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
