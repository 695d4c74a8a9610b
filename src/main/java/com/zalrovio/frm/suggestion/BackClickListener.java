/*
 * Click handler that makes the suggestion screen's back button behave like the device back key,
 * via onBackPressed.
 */
package com.zalrovio.frm.suggestion;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final SuggestionActivity activity;

	BackClickListener(SuggestionActivity suggestionactivity) {
		activity = suggestionactivity;
	}

	public final void onClick(View view) {
        activity.onBackPressed();
	}
}
