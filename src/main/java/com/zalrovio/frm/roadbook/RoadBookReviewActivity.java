/*
 * Shows a road book page in a web view from a URL passed in the intent, with a loading dialog over
 * it until the page is handled. Back steps through the web history before leaving, and every way
 * out goes through finish, which broadcasts "updateRoadbook" so other screens can refresh.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.Button;

import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.view.ProgressWebView;

public class RoadBookReviewActivity extends KMOtherActivity {
	private Button backButton;
	private String url;
	LoadingDialog loadingDialog = null;

	ProgressWebView webView;

	public static LoadingDialog createLoadingDialog(Context context) {
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		// The user may dismiss the loading dialog with back.
		dialog.setCancelable(true);
		return dialog;
	}

	@Override
	public void finish() {
		// Sent on every exit path, back button or key, so listeners can reload after a review.
		sendBroadcast(new Intent().setAction("updateRoadbook"));
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_review);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		backButton = (Button) findViewById(R.id.review_btnBack);
		backButton.setOnClickListener(new ReviewBackClickListener(this));
		webView = (ProgressWebView) findViewById(R.id.myweb);
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images are not loaded while this setting is true.
		settings.setBlockNetworkImage(true);
		webView.setUrl(url);
		webView.setWebViewClient(new ReviewWebViewClient(this,
				webView, this));
		webView.loadUrl(url);
		// Only one loading dialog is shown at a time.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = createLoadingDialog(this);
			loadingDialog.show();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one, and leaves the screen only on the
		// first page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
