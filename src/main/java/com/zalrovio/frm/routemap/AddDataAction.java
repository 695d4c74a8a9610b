/*
 * Opens the add-data screen for the current route when this action proceeds, passing the picture
 * map activity's route id as the "routeid" extra.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.frm.roadbookdata.AddRoadBookDataActivity;

/**
 * 打开添加数据页面Handler
 * 
 */
final class AddDataAction extends ActionHandler {
	final RouteMapPicActivity activity;

	AddDataAction(RouteMapPicActivity activity, Context context, String action) {
		super(context, action);
		this.activity = activity;
	}

	@Override
	public void onProceed() {
		// 打开添加数据页面
		Intent intent = new Intent();
		intent.setClass(this.activity, AddRoadBookDataActivity.class);
		intent.putExtra("routeid", this.activity.routeId);
		// The add-data screen's result comes back to this activity's onActivityResult tagged with
		// request code 9.
		this.activity.startActivityForResult(intent, 9);
	}

}
