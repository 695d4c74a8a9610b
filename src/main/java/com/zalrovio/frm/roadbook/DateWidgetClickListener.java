/*
 * Opens the date picker for the add-road-book screen. It sets requestType to 1 and starts
 * DateWidgetActivity with request code 1, so the result comes back to the activity's result
 * handling.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

/**
 * 打开日期选择界面
 */
final class DateWidgetClickListener implements View.OnClickListener {
	
	DateWidgetClickListener(AddRoadBookActivity param) {
		activity = param;
	}

	final AddRoadBookActivity activity;
	@Override
	public final void onClick(View view) {
		activity.requestType = 1;//日期选择
		Intent intent = new Intent();
		intent.setClass(activity, DateWidgetActivity.class);
		activity.startActivityForResult(intent,1);
		}
}
