/*
 * Shows a payment web page in a ProgressWebView. onCreate builds the page address from the order
 * details in the launching intent plus the stored user id, then loads it. JdPayWebViewClient
 * watches navigation and, on a closing address, asks the shared handler to finish the activity.
 * JdPayCloseListener finishes it directly from the exit button.
 */
package com.zalrovio.frm.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.widget.Button;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.view.ProgressWebView;

/**
 * 京东支付显示界面
 */
public class JdPayActivity extends KMOtherActivity {
	private Button exitButton;
	ProgressWebView    webView;
	private String         url = null;
	
	/**
	 * Built during construction on the main thread, so finish requests posted later by the web
	 * client run on that thread.
	 */
	Handler handler = new JdPayHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_jdpay_layout);
		
		exitButton = (Button)findViewById(R.id.btnExist);
		exitButton.setOnClickListener(new JdPayCloseListener(this));

		webView = (ProgressWebView)findViewById(R.id.webView);
		Intent intent = getIntent();
		String userId = PrefsUtil.getUserId(this);
		
		StringBuffer sbBuffer = new StringBuffer();
		// The extras are appended as given. For example, orderId "A1" and price "10" become tno=A1
		// and ta=10 in the query.
		sbBuffer.append("http://s.vendor.example/jdpay/tpl/index.php?")
		       .append("tno=")
		       .append(intent.getStringExtra("orderId"))
		       .append("&tn=")
		       .append(intent.getStringExtra("subject"))
		       .append("&ta=")
		       .append(intent.getStringExtra("price"))
		       .append("&td=")
		       .append(intent.getStringExtra("body"))
		       .append("&uid=")
		       .append(userId);
		url = sbBuffer.toString();
		
        webView.setUrl(url);
        
        webView.setWebViewClient(new JdPayWebViewClient(this, webView, this));
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images stay blocked while the page loads; the client's onPageFinished unblocks them.
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(url);
        
        
	} 
	
	@Override
	protected void onDestroy() {
		// Cleared here because onPageFinished checks this field for null, so a page that finishes
		// late does not touch the view.
		webView = null;
		super.onDestroy();
	}
}
