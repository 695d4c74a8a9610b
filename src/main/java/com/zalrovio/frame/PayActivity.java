package com.zalrovio.frame;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

import java.text.DecimalFormat;

/**
 * 维修店订单支付：金额可用账户余额或车币抵扣，剩余部分在线支付。extras：shopId、orderId（有则为
 * 已有订单的补充支付）、price、subject、body。
 */
public class PayActivity extends KMOtherActivity {
	/** 还需在线支付的金额 */
	double price;
	/** -1 until the account totals are loaded */
	double balance = -1;
	int kmkbCount = -1;
	double kmkbRate = -1;
	/** 车币抵扣的金额 */
	double kmkbMoney;
	int shopId;
	String orderId;
	String subject;
	String body;
	boolean isRecharge;
	CheckBox balanceCheckBox;
	CheckBox kmkbCheckBox;
	CheckBox aliCheck;
	TextView balanceText;
	TextView kmkbText;
	final DecimalFormat moneyFormat = new DecimalFormat("0.00");
	final DecimalFormat kmkbFormat = new DecimalFormat("0");
	Dialog progressDialog;
	PayPollThread payThread;
	final Intent payIntent = new Intent();
	final Handler handler = new PayResultHandler(this);
	final OrderServiceClient payInfo = new OrderServiceClient();
	private EditText amountEdit;
	private TextView payMoneyText;

	public final String getUserId() {
		return PrefsUtil.getUserId(this);
	}

	final Dialog createProgressDialog(String message) {
		Dialog dialog = LoadingDialog.showLoading(this);
		LoadingDialog.updateMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}

	final void updatePayAmount() {
		payMoneyText.setText(moneyFormat.format(price) + getString(R.string.money));
	}

	/** 0 余额抵扣金额，1 车币数，2 车币抵扣金额，3 订单金额 */
	final String[] getPayParams() {
		double balanceUsed = 0;
		if (balanceCheckBox.isChecked()) {
			balanceUsed = balance - StringUtils2.parseDoubleSafe(balanceText.getText().toString().replace(getString(R.string.money), "").trim());
		}
		int coinsUsed = 0;
		if (kmkbCheckBox.isChecked()) {
			coinsUsed = kmkbCount - (int) StringUtils2.parseDoubleSafe(kmkbText.getText().toString().replace(getString(R.string.pay_09), "").trim());
		}
		return new String[] { moneyFormat.format(balanceUsed), String.valueOf(coinsUsed),
				moneyFormat.format(kmkbCheckBox.isChecked() ? kmkbMoney : 0), amountEdit.getText().toString() };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		Intent intent = getIntent();
		shopId = intent.getIntExtra("shopId", 0);
		orderId = intent.getStringExtra("orderId");
		subject = intent.getStringExtra("subject");
		body = intent.getStringExtra("body");
		isRecharge = !StringUtils2.isEmpty(orderId);
		amountEdit = (EditText) findViewById(R.id.pay_amount);
		payMoneyText = (TextView) findViewById(R.id.pay_money_text);
		balanceCheckBox = (CheckBox) findViewById(R.id.pay_balance_check);
		balanceText = (TextView) findViewById(R.id.pay_balance_text);
		kmkbCheckBox = (CheckBox) findViewById(R.id.pay_kmkb_check);
		kmkbText = (TextView) findViewById(R.id.pay_kmkb_text);
		aliCheck = (CheckBox) findViewById(R.id.pay_ali_check);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		balanceCheckBox.setOnCheckedChangeListener(new ApplyBalanceListener(this));
		kmkbCheckBox.setOnCheckedChangeListener(new PayBalanceToggleListener(this));
		aliCheck.setOnCheckedChangeListener(new KeepCheckedListener(this));
		findViewById(R.id.pay_submit).setOnClickListener(new PayClickListener(this));
		findViewById(R.id.pay_cancel).setOnClickListener(new CancelClickListener(this));
		double amount = intent.getDoubleExtra("price", 0);
		if (amount > 0) {
			amountEdit.setText(moneyFormat.format(amount));
		}
		// 读取账户余额和车币
		progressDialog = createProgressDialog(getString(R.string.pay_11));
		progressDialog.show();
		payThread = new PayPollThread(this, 0);
		payThread.start();
	}
}
