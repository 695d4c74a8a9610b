/*
 * Opens RotateImageActivity for one tapped image, passing its full path as "path" and its position
 * in the entry's image list as "index".
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.RotateImageActivity;

final class RouteImageClickListener implements View.OnClickListener {

	final RouteImageAdapter adapter;
	private final String path;
	private final int index;

	RouteImageClickListener(RouteImageAdapter routeImageAdapter,String url,int position) {
		adapter = routeImageAdapter;
		path = url;
		index = position;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity,RotateImageActivity.class);
		intent.putExtra("path",path);
		intent.putExtra("index", index);
		adapter.activity.startActivity(intent);
	}

}
