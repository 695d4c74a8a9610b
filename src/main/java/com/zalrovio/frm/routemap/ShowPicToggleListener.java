/*
 * Toggles the gallery and qaBar together: a VISIBLE gallery hides both with GONE, and a GONE
 * gallery shows both. An INVISIBLE gallery changes nothing, and qaBar's own state is never read.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

final class ShowPicToggleListener implements View.OnClickListener {

	final ShowPicActivity activity;

	ShowPicToggleListener(ShowPicActivity showPicActivity) {
		activity = showPicActivity;
	}

	public final void onClick(View arg0) {
		if (activity.gallery.getVisibility() == View.VISIBLE) {
			activity.gallery.setVisibility(View.GONE);
			activity.qaBar.setVisibility(View.GONE);
		} else if (activity.gallery.getVisibility() == View.GONE) {
			activity.gallery.setVisibility(View.VISIBLE);
			activity.qaBar.setVisibility(View.VISIBLE);
		}
	}

}
