/*
 * When the content field loses focus, runs the activity's content check so an empty entry gets a
 * toast at once. The result is ignored.
 */
package com.zalrovio.frm.suggestion;

import android.view.View;

final class ContentFocusListener implements android.view.View.OnFocusChangeListener {
	final SuggestionActivity activity;

	ContentFocusListener(SuggestionActivity suggestionactivity) {
		activity = suggestionactivity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			activity.isContentValid();
	}
}
