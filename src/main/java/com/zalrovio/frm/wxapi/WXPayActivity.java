package com.zalrovio.frm.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import billing.PaymentService;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;

/**
 * 微信支付：把订单（orderId、price、subject、body）交给支付服务，支付完成后通知订单页刷新。
 */
public class WXPayActivity extends KMOtherActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Object price = intent.getExtras() != null ? intent.getExtras().get("price") : null;
		if (PaymentService.pay("wxpay", intent.getStringExtra("orderId"), String.valueOf(price))) {
			Toast.makeText(this, R.string.pay_02, Toast.LENGTH_SHORT).show();
			sendBroadcast(new Intent("payfinishiok.refresh"));
		} else {
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
