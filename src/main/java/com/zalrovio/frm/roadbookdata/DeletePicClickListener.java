/*
 * Deletes a grid photo: it reads the position that getView stored in the button's tag and passes
 * it to removeImage.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;

final class DeletePicClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	DeletePicClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		this.adapter.activity.removeImage(Integer.valueOf(Integer
				.valueOf(v.getTag().toString()).intValue()));
	}
}
