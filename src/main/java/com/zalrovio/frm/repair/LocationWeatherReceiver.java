/*
 * Handles two broadcast actions for RepairShopTabActivity. "refreshFctAndAera" reloads the
 * location. "km.location.weather" ends the first wait for a location, and if the stored province,
 * city or district name has changed, it resets the spinners to hints and starts FctAreaLoadThread
 * to reload brands and areas.
 */
package com.zalrovio.frm.repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;

final class LocationWeatherReceiver extends BroadcastReceiver {
	final RepairShopTabActivity activity;
	
	LocationWeatherReceiver(RepairShopTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 重新加载地址区划
		if (action.equals("refreshFctAndAera")) {
			activity.loadLocation();
		}
		// 收到定位结果
		else if (action.equals("km.location.weather")) {
			// loading works as a one-shot flag: only the first broadcast with a non-empty province
			// hides the wait layout, and later broadcasts skip this block.
			if (activity.loading && !StringUtils2.isEmpty(intent.getStringExtra("province"))) {
				activity.loading = false;
				//隐藏等待框,显示页面
				activity.waitLayout.setVisibility(View.GONE);
				
				String province = ExitApplication.getInstance().getStartAddress();
				String city = ExitApplication.getInstance().getEndAddress();
				String cname = ExitApplication.getInstance().getCityName();
				// The comparison uses the application-wide addresses, not the intent extras, so a
				// reload happens only when one of the three values differs from the activity's.
				if(!province.equals(activity.province)
						||!city.equals(activity.city)||!cname.equals(activity.district)) {
					activity.province = province;
					activity.city = city;
					activity.district = cname;
					//填充品牌和区域的Spinner为默认项
					activity.fillSpinnersWithHints();
					//重新加载品牌和区域
					FctAreaLoadThread lt = new FctAreaLoadThread(activity);
					lt.start();
				}
			}
			// Map resources are cleared on every location broadcast while progressDialog is
			// non-null, whether or not anything changed.
			if (activity.progressDialog != null) {
				MapManager.clearResource("RepairShopTabActivity");
			}
		}
	}
}
