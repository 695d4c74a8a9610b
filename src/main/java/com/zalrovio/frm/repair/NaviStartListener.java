/*
 * Navigation-start callback. When the Baidu navigation SDK is ready, it forwards the SDK's bundle
 * to BNavigatorActivity and finishes RepairShopDetailActivity4, so pressing back from navigation
 * does not return to that screen.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.zalrovio.frm.map.BNavigatorActivity;

/**
 * 开始导航回调接口
 *
 */
final class NaviStartListener implements BaiduNaviManager.OnStartNavigationListener {
	final RepairShopDetailActivity4 activity;
	NaviStartListener(RepairShopDetailActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void onJumpToNavigator(Bundle bundle) {
		Intent intent = new Intent(activity, BNavigatorActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onJumpToDownloader() {

	}
}
