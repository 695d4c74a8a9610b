/*
 * Receives broadcasts whose int extra "id" selects what to do, and updates MainActivity state from
 * them. Id -2 flushes buffered mode-list text into handleModeList. Id 2 raises the collision alarm
 * dialog and starts a CountdownThread. Id 3 stores map coordinates and the address, and pushes a
 * changed GPS location. Any exception is logged and swallowed.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalrovio.util.CommonUtils;

final class CarInfoReceiver extends BroadcastReceiver{
	
	final MainActivity activity;

	CarInfoReceiver(MainActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A missing id defaults to 0, which matches no case, so the broadcast is ignored.
			int caseid = intent.getIntExtra("id", 0);
			System.out.println("===========caseid============" + caseid);
			switch (caseid) {
			
			// 基础模块 -2
			case -2:
				if (activity.modeListBuffer == null || activity.modeListBuffer.length() == 0) {
					// 数据不存在
				} else {
					// 数据存在
					activity.handleModeList(activity.modeListBuffer.toString());
					// Emptying the buffer after handing it over stops the same text from being
					// handled again on the next -2 broadcast.
					activity.modeListBuffer.delete(0, activity.modeListBuffer.length());
				}
				break;
			// 车况检测模块 2
			case 2:
				float x = intent.getFloatExtra("x", 0);
				float y = intent.getFloatExtra("y", 0);
				float z = intent.getFloatExtra("z", 0);
				activity.speed = intent.getStringExtra("speed");
				// alarmShowing blocks a second dialog while one is up. CountdownThread sets it
				// back to false when it finishes.
				if (activity.alarmShowing == false) {
					// 弹出框确认是否为误报 1
					if (ExitApplication.getInstance().getRouteHelper().isConnected()) {
						// Reset before showing the dialog, so a cancel from an earlier alarm does
						// not suppress this one.
						activity.alarmCancelled = false;
						activity.locationText = activity
								.getString(R.string.car_info_05)
								+ activity.mapX
								+ activity
										.getString(R.string.car_info_06)
								+ activity.mapY;
						// mapX and mapY are integers scaled by 100000. For example, 11639750
						// becomes a longitude of 116.3975.
						activity.accidentLocation.setLon(activity.mapX * 1e-5);
						activity.accidentLocation.setLat(activity.mapY * 1e-5);
						// 获取详细地理位置
						if (CommonUtils.isNetworkAvailable(activity)) {
							activity.requestLocation();
						} else {
							Toast.makeText(activity, R.string.mian_text01,
									Toast.LENGTH_SHORT).show();
						}
						Toast.makeText(activity, x + "_" + y + "_" + z,
								Toast.LENGTH_SHORT).show();
						AlertDialogBuilder builder = new AlertDialogBuilder(
								activity);
						builder.setFlagIcon();
						// setCancelable(false) means the dialog does not close on a back press;
						// only the cancel button or the countdown closes it.
						builder.setTitle(R.string.dialogtitle)
								.setMessage(R.string.dialog_car_info_07).setCancelable(false)
								.setNegativeButton(R.string.cancel, new CarInfoCancelListener(this));
						activity.alarmDialog = builder.show();
						activity.alarmShowing = true;
						new CountdownThread(activity).start();
					}
				}
				break;
			// 经度纬度 3
			case 3:
				activity.mapX = intent.getIntExtra("xmap", 0);
				activity.mapY = intent.getIntExtra("ymap", 0);
				activity.address = intent.getStringExtra("addr");
				
				// 判断是否连接上GPS定位设备，如果连接上GPS设备，则通过GPS设备获取的位置信息来定位
				if (ExitApplication.getInstance().getRouteHelper().getGpsCount() > 0) {
					// Pushes a location only when it differs from the last one pushed and GPS
					// locating is enabled.
					if (!ExitApplication.getInstance().getRouteHelper().getLocation()
							.equals(activity.lastGpsLocation) && activity.gpsLocateEnabled) {
						activity.updateGpsLocation(ExitApplication.getInstance().getRouteHelper()
								.getLocation());
						activity.lastGpsLocation = ExitApplication.getInstance().getRouteHelper()
								.getLocation();
					}
				}

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
