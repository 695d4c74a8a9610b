/*
 * Submit button handler that checks the form before sending the suggestion on a background thread.
 */
package com.zalrovio.frm.suggestion;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

final class SubmitClickListener implements android.view.View.OnClickListener {
	final SuggestionActivity activity;

	SubmitClickListener(SuggestionActivity suggestionactivity) {
		activity = suggestionactivity;
	}

	public final void onClick(View view) {
		// Position 0 is the prompt entry of the type list, so the user must choose a real type
		// first.
		if (activity.typeSpinner.getSelectedItemPosition() == 0)
			Toast.makeText(activity, R.string.select_feedback_type, Toast.LENGTH_LONG).show();
		else if (activity.isContentValid() && activity.isContactValid()) {
			if (!CommonUtils.isNetworkAvailable(activity))
				activity.showNetworkSettingsDialog(activity);
			else {
				// The wait dialog is stored on the activity so that SuggestionHandler can dismiss
				// it when the send thread reports back.
				activity.waitDialog = SuggestionActivity.createWaitDialog(activity, activity.getString(R.string.wait_loading));
				activity.waitDialog.show();
				(new SuggestionSendThread(activity, (byte)0)).start();
			}
		}
	}
}
