package com.zalrovio.frm.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 地址查询结果（km.location.search）：查的是本页的点（searchId 为 objIndex）时显示地址
 */
final class LocationReceiver2 extends BroadcastReceiver {
	final MapResultActivity activity;

	LocationReceiver2(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String addr = intent.getStringExtra("addr");
		if (String.valueOf(activity.objIndex).equals(intent.getStringExtra("searchId")) && addr != null && addr.length() > 0) {
			Toast.makeText(activity, addr, Toast.LENGTH_LONG).show();
		}
	}
}
