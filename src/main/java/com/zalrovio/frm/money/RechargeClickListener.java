/*
 * Opens the recharge screen from the balance screen and finishes the balance screen, so the two
 * are not stacked. When no network is available, it shows the network dialog instead.
 */
package com.zalrovio.frm.money;

import android.content.Intent;
import android.view.View;

import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.NetworkUtil;

final class RechargeClickListener implements View.OnClickListener {
	final MyMoneyActivity activity;
	
	RechargeClickListener(MyMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(activity)){
			//启动 充值页面
	        Intent intent = null;
	        intent = new Intent();
	        intent.setClass(activity, MyMoneyPayActivity.class);
	        activity.startActivity(intent);   
	        activity.finish();	
        }
        else{
			NetworkUtil.showNetworkDialog(activity);		        	
        } 

	}

}
