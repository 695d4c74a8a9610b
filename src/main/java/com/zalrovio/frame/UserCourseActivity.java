/*
 * Shows a fixed forum page in a ProgressWebView with a custom title, back button and web client.
 * The back key steps back through the web view's history while it has any, and otherwise falls
 * through to the inherited key handling.
 */
package com.zalrovio.frame;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.view.ProgressWebView;

/**
 * 类说明：新手向导
 *
 */
public class UserCourseActivity extends KMNewActivity {
	private ProgressWebView webView;
	private TextView page_title_text;
	private String url = "http://forum.example/forum.php?mod=viewthread&tid=4043&page=1&extra=#pid14515";
	private Button backButton;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_review);
		webView=(ProgressWebView)findViewById(R.id.myweb);
		backButton=(Button) findViewById(R.id.review_btnBack);
		backButton.setOnClickListener(new UserCourseFinishListener(this));
		page_title_text=(TextView) findViewById(R.id.page_title_text);
		page_title_text.setText("新手向导");
		// The activity is passed twice, once as the owner and once as UserCourseActivity.this,
		// which is the same object here.
		webView.setWebViewClient(new UserCourseWebViewClient(this, webView,
				UserCourseActivity.this));
		webView.getSettings();
		webView.setUrl(url);
		webView.loadUrl(url);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 重写onKeyDown，当浏览网页，WebView可以后退时执行后退操作。
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
