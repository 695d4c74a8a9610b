/*
 * Balance screen. onCreate wires the bill, recharge and back controls and starts a
 * MoneyFetchThread. That thread writes money and posts to handler, so MyMoneyHandler can format
 * the value into moneyText on the main thread.
 */
package com.zalrovio.frm.money;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

/**
 * 我的财富页面
 */
public class MyMoneyActivity extends KMNewActivity {
	private RelativeLayout billLayout; //我的账单
	private RelativeLayout rechargeLayout;//充值
	private Button         backButton;
	
	TextView moneyText;
	String money;
	
    /**
     * Must exist before the fetch thread starts; as a field initializer it is created during
     * construction, ahead of onCreate.
     */
    Handler handler = new MyMoneyHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_myaccount);
		
		billLayout = (RelativeLayout) findViewById(R.id.myAccount_reLayout_mybill);
		rechargeLayout = (RelativeLayout)findViewById(R.id.myAccount_reLayout_chongzhi);
		moneyText = (TextView) findViewById(R.id.myAccount_money);
		backButton = (Button) findViewById(R.id.myAccount_btnBack);
		
		// Index 0 is the left drawable. It is resized to a 30 dp square and then set back on the
		// button so the new bounds take effect.
		Drawable[] dr1 = backButton.getCompoundDrawables();
		dr1[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));		
		backButton.setCompoundDrawables(dr1[0], dr1[1], dr1[2], dr1[3]);		
		
		billLayout.setOnClickListener(new MyBillClickListener(this));
		rechargeLayout.setOnClickListener(new RechargeClickListener(this));
		backButton.setOnClickListener(new MyMoneyBackListener(this));
		MoneyFetchThread moneyFetchThread  = new MoneyFetchThread(this);
		moneyFetchThread.start();
	}
	
}
