/*
 * Shows a titled web page from the "url" and "title" extras in a ProgressWebView with custom view
 * and chrome clients. A receiver for "payfinishiok.refresh" is registered in onCreate and
 * unregistered in onDestroy, so it listens for the whole life of the activity. The package-level
 * loadCurrentUrl and share methods serve helper classes: the first reloads the stored url, and the
 * second opens OrderShareActivity for an order.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.frm.order.OrderShareActivity;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ProgressWebView;

/**
 * 类说明 web网页
 */
public class WebViewActivity extends KMOtherActivity {

    private String url;
    private String title;

    private final String tag = "WebViewActivity";

    private TextView titleText;
    private Button backButton;
    private ProgressWebView webView;

    /**
     * 支付完成广播
     */
    private PayFinishReceiver receiver;

    /**
     * Built with this activity so that WebViewHandler can act on it when messages arrive.
     */
    Handler handler = new WebViewHandler(this);

    /**
     * Loads url exactly as it was read from the intent in onCreate.
     */
    final void loadCurrentUrl() {
        webView.loadUrl(url);
    }

    final void share(String orderId, String money) {
        Intent intent = new Intent(this, OrderShareActivity.class);
        String share_ = getString(R.string.orderShare);
        // Passes the stored user id, the share title string, a base share link, and the order id
        // and amount given by the caller.
        intent.putExtra("usid", PrefsUtil.getUserId(this));
        intent.putExtra("title", share_);
        intent.putExtra("url", "http://share.example/share/ordershare.php?orderid=");
        intent.putExtra("orderid", orderId);
        intent.putExtra("money", money);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // 注册广播实例
        IntentFilter filter = new IntentFilter();
        filter.addAction("payfinishiok.refresh");
        // The receiver gets this activity so it can act on it when the pay-finish action arrives.
        receiver = new PayFinishReceiver(this, (byte) 0);
        registerReceiver(receiver, filter);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        titleText = (TextView) findViewById(R.id.show_tView_title);
        backButton = (Button) findViewById(R.id.btnBack);
        // Index 0 is the left drawable. Its bounds are set to 30dp square before
        // setCompoundDrawables, which draws at those bounds, and the other three sides are kept.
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
        webView.setWebViewClient(new RepairWebViewClient(this, webView, WebViewActivity.this));
        webView.setWebChromeClient(new WebChromeTitleClient(this, (byte) 0));
        webView.loadUrl(url);

        backButton.setOnClickListener(new WebViewBackClickListener(this));
        loadCurrentUrl();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered. The catch lets
        // super.onDestroy run in that case too.
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
