/*
 * Runs on the main thread and turns background results into UI actions. Message 1 closes the wait
 * dialog, confirms, and starts FeedbackSubmitTask. Message 2 closes the dialog and reports a
 * service error. Message 3 leaves the screen.
 */
package com.zalrovio.frm.suggestion;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class SuggestionHandler extends Handler {
	final SuggestionActivity activity;
    SuggestionHandler(SuggestionActivity suggestionactivity)
    {
        activity = suggestionactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        // On the success path, the follow-up network call runs on a new thread so it stays off the
        // UI thread.
        case 1:
            activity.waitDialog.dismiss();
            Toast.makeText(activity, R.string.suggest_submitted, Toast.LENGTH_SHORT).show();
            (new Thread(new FeedbackSubmitTask(this))).start();
            break;

        case 2:
            activity.waitDialog.dismiss();
            Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT).show();
            break;

        case 3:
        	activity.onBackPressed();
        	break;
        }
    }
}
