/*
 * Back button listener that runs the activity's back handling and then finishes the
 * PhotoAlbumActivity.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;

final class PhotoAlbumBackClickListener implements View.OnClickListener {
	final PhotoAlbumActivity activity;
	PhotoAlbumBackClickListener(PhotoAlbumActivity paa) {
		activity = paa;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
		activity.finish();
	}
}
