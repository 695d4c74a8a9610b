package com.zalrovio.frm.ipos;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.view.ProgressWebView;

public class IPosWebActivity extends Activity {
	private ProgressWebView webView;
	Button backButton;
	Dialog loadingDialog;
	private  String homeUrl = "http://www.payterminal.example";
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipos_web);
		
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnTouchListener(new ItemLongClickListener(this));
		
		webView = (ProgressWebView) findViewById(R.id.myweb);//去加载web资源 
		webView.setUrl(homeUrl);
		webView.loadUrl(homeUrl); //loadUrl of WebView 
        webView.setWebViewClient(new BannerHandler(this, webView, this)); 
        webView.setUrl(homeUrl);
    	TextView titleView = (TextView)findViewById(R.id.page_title_text);
		titleView.setText("");
		
	        LoadingDialog dialog = LoadingDialog.showLoading(this);
	        LoadingDialog.updateMessage("");
	        dialog.setCancelable(true);
	        loadingDialog =  dialog;
	}
	
	/** back button
     * check is there any back pages
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to
        // the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
    
}
