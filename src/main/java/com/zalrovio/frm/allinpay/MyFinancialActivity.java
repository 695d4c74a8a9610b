package com.zalrovio.frm.allinpay;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import billing.PaymentService;

import com.zalrovio.frm.myactivity.KMOtherActivity;

/**
 * 我的理财：显示用户（userId）在理财服务的账户是否已开通。
 */
public class MyFinancialActivity extends KMOtherActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView stateText = new TextView(this);
		stateText.setGravity(Gravity.CENTER);
		boolean opened = PaymentService.pay("allinpay", getIntent().getStringExtra("userId"), null);
		stateText.setText(opened ? "理财账户已开通" : "暂未开通理财账户");
		setContentView(stateText);
	}
}
