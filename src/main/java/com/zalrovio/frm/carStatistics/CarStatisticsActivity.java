/*
 * Shows one screen: a title bar with a back button and a WebView that loads the bundled index.html
 * page. The page arrives without data; once it has loaded, CarStatisticsWebViewClient reads the
 * user id through getUserId and pushes figures into it with javascript: URLs, which is why
 * JavaScript is enabled here.
 */
package com.zalrovio.frm.carStatistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;

public class CarStatisticsActivity extends KMNewActivity {

	private Handler handler = new Handler();
	private WebView webView;
	private Button backButton;

	/**
	 * Reads the id the app keeps under "userid" in the "zalrovio" preferences. Returns "-1" when
	 * none is stored, so callers always get a non-null id.
	 */
	public final String getUserId() {
		SharedPreferences pre = getSharedPreferences("zalrovio",Context.MODE_PRIVATE);
		String uid =pre.getString("userid","-1");
		return uid;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_statistics);
		webView = 	(WebView)this.findViewById(R.id.webview);
		//标题栏返回按钮
		backButton = (Button)this.findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		// Scales the left drawable to 30dp square; the layout must give the back button a left
		// drawable, or drawables[0] is null and this throws.
		drawables[0].setBounds(0,0,StringUtils2.dpToPx(this,30),StringUtils2.dpToPx(this,30));
		backButton.setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);
		backButton.setOnClickListener(new CarStatisticsBackListener(this));
		
		WebSettings s = webView.getSettings();
		s.setSavePassword(false);
		s.setSaveFormData(false);
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(false);
		s.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN );
		
		webView.setWebChromeClient(new CarStatisticsChromeClient(this));
		webView.setWebViewClient(new CarStatisticsWebViewClient(this));

		
		webView.getSettings().setJavaScriptEnabled(true);
		// Both clients are set above before this load, so onPageFinished in the web view client
		// runs on the finished page.
		webView.loadUrl("file:///android_asset/index.html");
    }
}
