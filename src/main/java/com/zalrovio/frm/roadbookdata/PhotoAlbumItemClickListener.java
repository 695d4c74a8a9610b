/*
 * Opens PhotoActivity for the clicked album, passing the album as a serializable extra along with
 * the pick limit and type. Then finishes the album list.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoAlbumActivity activity;
	PhotoAlbumItemClickListener(PhotoAlbumActivity paa) {
		activity = paa;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long id) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("aibum", (Serializable) activity.albums.get(position));
		intent.putExtra("count", activity.maxCount);
		intent.putExtra("type", activity.pickType);
		activity.startActivity(intent);
		activity.finish();
	}
}
