/*
 * Opens PhotoAlbumActivity from the grid's last cell. It passes the adapter's count and the type
 * "addmorepic", which matches an action EditLocationReceiver handles.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.view.View;

final class AlbumClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	AlbumClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PhotoAlbumActivity.class);
		intent.putExtra("count", adapter.count);
		intent.putExtra("type", "addmorepic");
		adapter.activity.startActivity(intent);
	}
}
