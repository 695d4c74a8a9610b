/*
 * Builds an order-page url from the user id, a hex digest of a key and an optional shop id, then
 * opens it in WebViewActivity for a result under request code 30000.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.PrefsUtil;

/**
 * 事件监听
 * 
 */

final class MyOrderClickListener implements View.OnClickListener {
	final MainActivity activity;

	MyOrderClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 检查是否登录
		if (activity.checkAuthLogin(activity.getUserId())) {
			Intent intent = activity.getIntent(); 
			// shopId is read from the intent that started MainActivity; the value 0 means it is
			// absent and leaves the shopid parameter out.
			int shopId = intent.getIntExtra("shopId", 0);
			String usId = PrefsUtil.getUserId(activity);
			String key = "KEY_SALT_PLACEHOLDER" + usId;
			// The key parameter is the hexDigest of a fixed prefix joined to the user id, computed
			// again on every click.
			String orderParams = "usid=" + usId + "&key=" + DigestUtil.hexDigest(key);
			if (shopId != 0) {
				orderParams += "&shopid=" + shopId;
			}
			
	        String url = "http://shop.example/user/order.php?";
	        url += orderParams;
	        String title = activity.getString(R.string.myorder);
	        Intent it = new Intent(activity, WebViewActivity.class);
			it.putExtra("title", title);
			it.putExtra("url", url);
			activity.startActivityForResult(it, 30000);
		} else {
			activity.showLoginPrompt();
		}
	}
}
