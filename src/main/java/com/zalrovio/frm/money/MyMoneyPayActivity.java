/*
 * Recharge screen. The user enters an amount and picks a payment type. PayClickListener validates
 * the amount with checkAmount and starts OrderFetchThread behind a loading dialog.
 * PayResultHandler then closes the dialog and opens the chosen payment activity with the order.
 * The package-private fields are the state these classes share: the thread fills orderId, and the
 * handler reads it along with amount, subject and body.
 */
package com.zalrovio.frm.money;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充值页面
 */
public class MyMoneyPayActivity extends KMOtherActivity {	
	EditText amountEdit;	
	private Button   payButton;
	private Button   backButton;
	RadioGroup payTypeGroup;
	Dialog        loadingDialog;
	
	String userId;
	String orderId;
	String amount;
	String subject;
	String body;
	/**
	 * Sent as the channel in every order request.
	 */
	String channel = "0";
	
	Handler handler = new PayResultHandler(this);
	
	/**
	 * Shows a toast and returns false for an empty or malformed amount; the caller stops there.
	 */
	protected final boolean checkAmount(String amount){
		if (StringUtils2.isEmpty(amount)){
			Toast.makeText(this, getString(R.string.chongzhi_amount_hint), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// Accepts either of two forms. The first is a whole number with no leading zero and up to
		// two decimals, e.g. "10" or "12.34". The second is a value under one with a non-zero
		// digit in its first two decimals, e.g. "0.5", "0.05" or "0.50". Values such as "0",
		// "0.00" and "1.234" fail.
		final String reg = "^(([1-9]\\d*)(\\.\\d{1,2})?)$|(0\\.0?([1-9]\\d?))$";				
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(amount);		
		if (!matcher.matches()){
		   Toast.makeText(this, getString(R.string.chongzhi_amount_error), Toast.LENGTH_SHORT).show();
		   return false;
		}
		
		return true;
	}
	
	/**
	 * 初始化对话框
	 */
	public final Dialog createLoadingDialog(String msg) {
		LoadingDialog loadingDialog = LoadingDialog.showLoading(this);
		LoadingDialog.updateMessage(msg);
		// Not cancelable, so the user cannot dismiss it before PayResultHandler closes it.
		loadingDialog.setCancelable(false);
		
		return loadingDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_km_chongzhi);
		
		amountEdit = (EditText)findViewById(R.id.chongzhi_editText_chongzhiAmount);
		payButton = (Button) findViewById(R.id.chongzhi_btnPay);
		backButton = (Button)findViewById(R.id.chongzhi_btnBack);
		payTypeGroup = (RadioGroup) findViewById(R.id.payType_radioGroup);
		
		Drawable[] dr1 = backButton.getCompoundDrawables();
		dr1[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));		
		backButton.setCompoundDrawables(dr1[0], dr1[1], dr1[2], dr1[3]);
		
		payButton.setOnClickListener(new PayClickListener(this));
		backButton.setOnClickListener(new PayBackClickListener(this));
		// Read once here; subject and body both use the same recharge string.
		userId = PrefsUtil.getUserId(this);
		subject = getString(R.string.chongzhi);
		body = getString(R.string.chongzhi);
	}


	
}
