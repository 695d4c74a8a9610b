package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.view.View;

/**
 * Hands the picked photo paths, joined with ":", to the screen that opened the album as a
 * broadcast whose action is the pick type (e.g. "addmorepic"), then closes the picker.
 */
final class PhotoOkClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoOkClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.selectedPaths.size() > 0 && this.activity.pickType != null) {
			Intent intent = new Intent(this.activity.pickType);
			intent.putExtra("paths", PhotoActivity.joinPaths(this.activity.selectedPaths));
			this.activity.sendBroadcast(intent);
		}
		this.activity.finish();
	}
}
