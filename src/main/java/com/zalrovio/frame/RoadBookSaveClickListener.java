/*
 * Handles the save button of the camera screen by passing the collected image list and route id
 * on, and finishes the camera activity on every path. routeType picks either the edit list or the
 * add list. fromAddBook picks between returning a result to the caller and starting the next
 * screen.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.roadbook.Edit_RoadBookDataActivity;
import com.zalrovio.frm.roadbookdata.AddRoadBookDataActivity;

import java.io.Serializable;

/**
 * 保存
 */
final class RoadBookSaveClickListener implements View.OnClickListener {
	
	private final CameraActivity activity;
	
	RoadBookSaveClickListener(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// 编辑行踪进入
		if ("Edit_RoadBookDataActivity".equals(activity.routeType)) {
			// 界面返回
			if (activity.fromAddBook) {
				if (activity.myRouteBookDataList != null) {
					// The list is cast to Serializable for the extra, so its runtime type must be
					// serializable; a null list just omits the extra.
					intent.putExtra("list_image_data", (Serializable) activity.myRouteBookDataList);
				}
				intent.putExtra("routeid", activity.routeId);
				// The caller receives result code 10, and routeid is sent even when no list is
				// attached.
				activity.setResult(10, intent);
				activity.finish();
			}
			// 程序内自动进入
			else {
				intent.setClass(activity, Edit_RoadBookDataActivity.class);
				if (activity.myRouteBookDataList != null) {
					intent.putExtra("list_image_data", (Serializable) activity.myRouteBookDataList);
				}
				intent.putExtra("routeid", activity.routeId);
				activity.startActivity(intent);
				activity.finish();
			}
		}

		// 记录行踪进入
		else {

			// 界面返回
			if (activity.fromAddBook) {
				if (activity.routeBookDataList != null) {
					intent.putExtra("list_image_data", (Serializable) activity.routeBookDataList);
				}
				intent.putExtra("routeid", activity.routeId);
				activity.setResult(10, intent);
				activity.finish();
			} 
			// 程序内自动进入
			else {
				intent.setClass(activity, AddRoadBookDataActivity.class);
				if (activity.routeBookDataList != null) {
					intent.putExtra("list_image_data", (Serializable) activity.routeBookDataList);
				}
				intent.putExtra("routeid", activity.routeId);
				// objIndex is passed only on this path, where the add screen is started directly.
				intent.putExtra("objIndex", activity.objIndex);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
