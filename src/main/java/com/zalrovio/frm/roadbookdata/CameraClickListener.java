/*
 * Opens CameraActivity for a result with request code 1, passing the route id and how many more
 * photos may be added.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.CameraActivity;

final class CameraClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	CameraClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, CameraActivity.class);
		intent.putExtra("intent.boolean.isFromAddBook", true);
		// The grid holds the photos plus two button cells, so 5 entries mean 3 photos and 9 - 3 =
		// 6 slots left.
		intent.putExtra("intent.int.imageNum", 9 - (adapter.bitmaps.size() - 2));
		intent.putExtra("routeid", adapter.routeId);
		intent.putExtra("type", "EditRoadBookDataActivity");
		adapter.activity.startActivityForResult(intent, 1);
	}
}
