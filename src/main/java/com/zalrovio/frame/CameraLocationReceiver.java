/*
 * Broadcast receiver that copies location data from two intent actions into the address and
 * coordinate fields of CameraActivity, where capture and save logic read them later.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CameraLocationReceiver extends BroadcastReceiver {
	
	final CameraActivity activity;
	
	CameraLocationReceiver(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals("km.location.weather")) {
			// 获取地址
			activity.address = intent.getStringExtra("addr");
			// A missing coordinate extra becomes 0.
			activity.mapX = intent.getDoubleExtra("xmap", 0);
			activity.mapY = intent.getDoubleExtra("ymap", 0);
		}

		if (action.equals("km.location")) {
			// 记录日程时才保存x和y坐标
			if (activity.routeBookIndex != -1) {
				activity.mapX = intent.getDoubleExtra("xmap", 0);
				activity.mapY = intent.getDoubleExtra("ymap", 0);
				activity.address = "";
			}
		}
	}
}
