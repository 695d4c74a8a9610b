/*
 * Starts a recharge when the pay button is tapped, as long as the network is available.
 */
package com.zalrovio.frm.money;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.NetworkUtil;

final class PayClickListener implements View.OnClickListener {
	final MyMoneyPayActivity activity;
	
	PayClickListener(MyMoneyPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(activity)){           
            String amount = activity.amountEdit.getText().toString();
            // Stored before validation, so OrderFetchThread and PayResultHandler later read
            // exactly the text the user entered.
            activity.amount = amount;
            if(activity.checkAmount(amount)){
            	// Both supported types share one path. PayResultHandler reads the checked type
            	// again to pick the payment activity. With no type checked, only a toast appears.
            	switch(activity.payTypeGroup.getCheckedRadioButtonId()){
                case R.id.alipay_radioBtn:
                case R.id.wxpay_radioBtn:
                	// Kept on the activity so PayResultHandler can cancel it when the order reply
                	// arrives.
                	activity.loadingDialog = activity.createLoadingDialog(activity.getString(R.string.pay_08));
                	activity.loadingDialog.show();
                	OrderFetchThread orderThread = new OrderFetchThread(activity);
                	orderThread.start();
                	break;
                default:
                	Toast.makeText(activity, activity.getString(R.string.pay_13), Toast.LENGTH_LONG).show();
                }           	
            }
		}
        else{
			NetworkUtil.showNetworkDialog(activity);        	        	
        }
	}

}
