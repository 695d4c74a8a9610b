/*
 * Touch handler for the locate button. Pressing shows maplogo_1. Releasing shows alert_dialog_flag
 * and, once a fix is stored in lastLocation, animates the map back to it.
 */
package com.zalrovio.frm.map;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.zalrovio.frame.R;

final class LogoTouchListener implements View.OnTouchListener {

	final MyLocationActivity activity;
	private final ImageButton button;

	LogoTouchListener(MyLocationActivity activity, ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setImageDrawable(activity.getResources().getDrawable(R.drawable.maplogo_1));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setImageDrawable(activity.getResources().getDrawable(R.drawable.alert_dialog_flag));
			if (activity.lastLocation != null) {
				// The builder starts from the current map status, so zoom and rotation are kept
				// and only the target changes.
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(activity.baiduMap.getMapStatus()).target(activity.lastLocation).build());
				activity.baiduMap.animateMapStatus(u);
			}
		}
		// Returning false leaves the event unconsumed, so the button's normal press and click
		// handling still runs.
		return false;
	}

}
