/*
 * Click listener that sends the MyPhotoSend back button to the activity's onBackPressed, which
 * finishes it through KMOtherActivity.
 */
package com.zalrovio.frm.photo;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MyPhotoSend activity;

	BackClickListener(MyPhotoSend myPhotoSend) {
		this.activity = myPhotoSend;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
