/*
 * Runs off the UI thread after a successful submission. It notifies the order service of a
 * "suggestion" event for the stored user id, then asks the handler to close the screen three
 * seconds later.
 */
package com.zalrovio.frm.suggestion;

import android.os.Message;

import com.zalrovio.util.OrderServiceClient;

final class FeedbackSubmitTask implements Runnable {
	final SuggestionHandler handler;
    FeedbackSubmitTask(SuggestionHandler suggestionhandler)
    {
        handler = suggestionhandler;
    }

    public final void run()
    {
        (new OrderServiceClient()).sendPointOtherMessage(handler.activity.getUserId(), "suggestion");
        Message message = handler.activity.handler.obtainMessage();
        message.what = 3;
        handler.activity.handler.sendMessageDelayed(message, 3000L);
    }
}
