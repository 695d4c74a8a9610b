/*
 * Shows an order's share page in a ProgressWebView and lets the user forward it to
 * KmShareActivity. onCreate reads the user id, title, base URL, order id and amount from the
 * launching Intent. It signs the order id, appends the id and the signature to the URL, and loads
 * it. share reuses that final URL and those extras, so it only gives complete data after onCreate
 * has run.
 */
package com.zalrovio.frm.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frame.KmShareActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

/**
 * 消费列表部分的分享详细界面
 * @名称：OrderShareActivity.java
 * 
 */
public class OrderShareActivity extends KMActivity {
	private String url;
	private String orderId;
	private String userId=null;
	private String title=null;
	private String money=null;
	private ProgressWebView webView;
	private String sign;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_service_list);

		Button btnBack = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables =btnBack.getCompoundDrawables();
		// Only the left drawable is resized to 30dp square. btnBack must have a left compound
		// drawable, because drawables[0] is dereferenced here.
		drawables[0].setBounds(0, 0,
				StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		btnBack.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);

		btnBack.setOnClickListener(new FinishClickListener(this));
		Button btnShare=(Button) findViewById(R.id.btn_share);
		btnShare.setVisibility(View.VISIBLE);
		TextView tView=(TextView) findViewById(R.id.title_tView);
		webView = (ProgressWebView) findViewById(R.id.webView);
		//获取传入数据
		Intent intent = getIntent();
		userId=intent.getStringExtra("usid");
		title=intent.getStringExtra("title");
		url=intent.getStringExtra("url");
		orderId=intent.getStringExtra("orderid");
		money=intent.getStringExtra("money");
		tView.setText(title);
		// The signature is the hex digest of a fixed prefix followed by the order id. If the
		// orderid extra is missing, Java concatenation appends the text "null".
		sign=DigestUtil.hexDigest("ORDER_SALT_PLACEHOLDER"+orderId);
		// Plain concatenation: a url of "A?id=" with orderId 42 becomes "A?id=42&key=" followed by
		// the signature.
		url=url+orderId+"&key="+sign;
		webView.setUrl(url);
        webView.setWebViewClient(new ProgressWebViewClient(webView,this));
        webView.loadUrl(url);
	}
	/**
	 * Sends the signed URL as the share target. userid, orderid and money travel in a nested
	 * Bundle under "other" rather than as top-level extras.
	 */
	public void share(View v){
		Intent shareIntent = new Intent();
		shareIntent.putExtra("shareType", "ordershare");
		shareIntent.putExtra("shareTitle", getString(R.string.share));
		shareIntent.putExtra("shareUrl", url);
		shareIntent.putExtra("shareImgUrl", "http://pic.appshare.example/iosPic/logo.jpg");
		shareIntent.putExtra("shareContent", getString(R.string.share));
		Bundle b=new Bundle();
		b.putString("userid", userId);
		b.putString("orderid", orderId);
		b.putString("money", money);
		shareIntent.putExtra("other", b);
		shareIntent.setClass(OrderShareActivity.this, KmShareActivity.class);
		startActivity(shareIntent);
	}
}
