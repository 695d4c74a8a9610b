/*
 * Opens the in-app web view on the insurance page for a logged-in user, passing a title and a url
 * that carries the user id. Without a network it shows a short toast, and without a login it shows
 * the login prompt.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.util.CommonUtils;

/**
 * 事件监听
 * 
 */

final class InsuranceClickListener implements View.OnClickListener {
	final MainActivity activity;

	InsuranceClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 检查是否登录
		if (activity.checkAuthLogin(activity.getUserId())) {
			// 判断网络是否连接
			if (CommonUtils.isNetworkAvailable(activity)) {
				Intent it = new Intent(activity, WebViewWDCXActivity.class);
		        it.putExtra("title", activity.getString(R.string.my_chexian));

		        String url = "http://insurance.example/";
		        // The user id is appended as the usid query parameter; for example, id 42 gives
		        // index.php?usid=42.
		        url += ("index.php?usid=" + activity.getUserId());
				it.putExtra("url", url);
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
