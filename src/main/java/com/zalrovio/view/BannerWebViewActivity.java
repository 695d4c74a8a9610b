package com.zalrovio.view;

import android.os.Bundle;
import android.widget.Button;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;

/**
 * Shows the page a home-screen banner links to; the "url" extra names it.
 */
public class BannerWebViewActivity extends KMNewActivity {
	ProgressWebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		String url = getIntent().getStringExtra("url");
		((Button) findViewById(R.id.btnBack)).setOnClickListener(new BannerBackClickListener(this));
		webView = (ProgressWebView) findViewById(R.id.webView);
		webView.getSettings().setBlockNetworkImage(true);
		webView.setUrl(url);
		webView.setWebViewClient(new BannerWebViewClient(this, webView, this));
		webView.loadUrl(url);
	}
}
