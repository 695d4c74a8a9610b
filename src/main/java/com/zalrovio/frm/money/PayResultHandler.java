/*
 * Receives the order reply from OrderFetchThread on the main thread. It then either opens the
 * payment activity or reports failure.
 */
package com.zalrovio.frm.money;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.alipay.AliPayActivity;
import com.zalrovio.frm.wxapi.WXPayActivity;

final class PayResultHandler extends Handler{
	final MyMoneyPayActivity activity;
	
	PayResultHandler(MyMoneyPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// The loading dialog is closed for every reply, success or failure.
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
			   activity.loadingDialog.cancel();
		}
		
		switch (msg.what) {
		case 1:
			Intent intent = new Intent();
			// These four extras carry the order to the payment activity under the same keys
			// JdPayActivity reads.
			intent.putExtra("orderId", activity.orderId);
		    intent.putExtra("price", activity.amount);
		    intent.putExtra("subject", activity.subject);
		    intent.putExtra("body", activity.body);
		    switch(activity.payTypeGroup.getCheckedRadioButtonId()){
			case R.id.alipay_radioBtn:
			    intent.setClass(activity, AliPayActivity.class);
				break;
			case R.id.wxpay_radioBtn:
			    intent.setClass(activity, WXPayActivity.class);
				break;
			}
			activity.startActivity(intent);
		    // Finishing removes the recharge screen, so leaving the payment activity does not
		    // return to it.
		    activity.finish();	
			break;
		default:
		    Toast.makeText(activity, activity.getString(R.string.get_orderid_err), Toast.LENGTH_LONG).show();
			break;
		}
	}

}
