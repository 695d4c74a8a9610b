/*
 * Opens MyFinancialActivity when the user is logged in and the network is up, passing the stored
 * user id as the userId extra. Otherwise it shows a network toast or the login prompt.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frm.allinpay.MyFinancialActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.PrefsUtil;

/**
 * 事件监听
 * 
 */

final class MyFinancialClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MyFinancialClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 检查是否登录
		if (activity.checkAuthLogin(activity.getUserId())) {
			// 判断网络是否连接
			if (CommonUtils.isNetworkAvailable(activity)) {
		    	// The extra comes from PrefsUtil, while the login check uses activity.getUserId;
		    	// both are read fresh on each click.
		    	String usId = PrefsUtil.getUserId(activity);
		    	Intent it = new Intent(activity, MyFinancialActivity.class);
		    	it.putExtra("userId", usId);
				activity.startActivity(it);
			} else {
				Toast.makeText(activity, 
						activity.getString(R.string.network_unable_connect), 
						Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.showLoginPrompt();
		}
	}
}
