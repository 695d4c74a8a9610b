/*
 * Handles the update button: with no network it shows the setup dialog; with no known province it
 * sets waitingForWeather, starts LocationTimeoutThread and waits for a location broadcast;
 * otherwise it shows a wait dialog and starts UpdateFetchThread. The province comes first from the
 * application's start address, then from the stored preference.
 */
package com.zalrovio.frm.sys;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

final class UpdateClickListener implements View.OnClickListener {
	final AboutActivity activity;

	UpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showNetworkSetupDialog(activity);
		} else {
			String province = ExitApplication.getInstance().getStartAddress();
			if (province == null) {
				province = activity.getPreference("province");
			}
			if (province == null) {  // 导航还未定位出来，提示请稍后
				activity.waitingForWeather = true;  // 等待定位数据
				activity.weatherRequested = false;
				activity.statsLogger.releaseResource("AboutActivity");
				new LocationTimeoutThread(activity, (byte) 0).start();
				Toast.makeText(activity, R.string.wait_location, Toast.LENGTH_SHORT).show();
			} else {
				activity.progressDialog = AboutActivity.createWaitDialog(activity, activity.getString(R.string.wait_loading));
				activity.progressDialog.show();
				new UpdateFetchThread(activity).start();
			}
		}
	}
}
