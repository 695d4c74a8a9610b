/*
 * When the contact field loses focus, runs the activity's contact check so a bad entry gets a
 * toast at once. The result is ignored.
 */
package com.zalrovio.frm.suggestion;

import android.view.View;

final class ContactFocusListener implements android.view.View.OnFocusChangeListener {
	final SuggestionActivity activity;

	ContactFocusListener(SuggestionActivity suggestionactivity) {
		activity = suggestionactivity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			activity.isContactValid();
	}
}
