package com.zalrovio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * Web view with a thin progress bar along its top. Each load moves the bar on a ticker up to 90;
 * ProgressWebViewClient hides it when the page has finished. The bundled error page calls
 * window.jsNotify.reload() to load the stored url again.
 */
public class ProgressWebView extends WebView {
	ProgressBar progressBar;
	int progress;
	long progressDelay = 20L;
	volatile boolean loading;
	String url;
	Handler handler = new ProgressHandler(this);

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
		progressBar.setMax(100);
		addView(progressBar);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new JSNotify(this), "jsNotify");
	}

	/** The url that the error page reloads. */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		progress = 0;
		progressBar.setProgress(0);
		if (!loading) {
			loading = true;
			new Thread(new ProgressTicker(this)).start();
		}
	}

	/** Stops the ticker; the bar stays at its value until the page has finished. */
	final void finishProgress() {
		loading = false;
	}

	/** Object the error page reaches from JavaScript. */
	public static final class JSNotify {
		final ProgressWebView owner;

		JSNotify(ProgressWebView owner) {
			this.owner = owner;
		}

		@JavascriptInterface
		public void reload() {
			owner.post(new ReloadUrlRunnable(this));
		}
	}
}
