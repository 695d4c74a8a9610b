/*
 * Opens the user's bill page in WebViewActivity, or shows the network dialog when no network is
 * available.
 */
package com.zalrovio.frm.money;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.frame.WebViewActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.NetworkUtil;
import com.zalrovio.util.PrefsUtil;

final class MyBillClickListener implements View.OnClickListener {
	final MyMoneyActivity activity;
	
	MyBillClickListener(MyMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(activity)){
			String userId = PrefsUtil.getUserId(activity);
			// The key is hexDigest over a fixed prefix followed by the user id, and it is sent
			// next to the plain id as usid and key.
			String md5 = DigestUtil.hexDigest("YOUR_KEY_SALT" + userId);
			String params = "usid=" + userId +"&key=" + md5;
			
			String urlString = "http://s.vendor.example//user/money.php?" + params;
			Intent i = new Intent(activity,WebViewActivity.class);    
			// The page address and title travel under the url and title keys.
			i.putExtra("url", urlString);
			i.putExtra("title", activity.getString(R.string.mybill));
			activity.startActivity(i);
        }
        else{
          NetworkUtil.showNetworkDialog(activity);
        }

	}

}
