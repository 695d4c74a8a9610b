/*
 * Background sender that reads the form fields and packs them into a Suggestions entity. It
 * submits the entity through WebServiceDao and posts the outcome to the activity's handler.
 */
package com.zalrovio.frm.suggestion;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Suggestions;

final class SuggestionSendThread extends Thread {
	final SuggestionActivity activity;

	private SuggestionSendThread(SuggestionActivity suggestionactivity) {
		activity = suggestionactivity;
	}

	SuggestionSendThread(SuggestionActivity suggestionactivity, byte byte0) {
		this(suggestionactivity);
	}

	public final void run() {
		// One message is obtained up front, so every path, including exceptions, sends exactly
		// one: 1 for success or 2 for failure.
		Message message = activity.handler.obtainMessage();
		try {
			String content = activity.contentEdit.getText().toString();
			String contact = activity.contactEdit.getText().toString();
			Suggestions sug = new Suggestions();
			sug.setTel(contact);
			// The spinner position becomes the category id; submit checks reject position 0, so
			// sent ids are 1 or higher.
			sug.setcId(activity.typeSpinner.getSelectedItemPosition());
			sug.setsContent(content);
			int result = (new WebServiceDao()).submitSuggestion(sug);
			// Only -1 counts as failure; any other return value, including 0, is treated as
			// success.
			if (result == -1) {
				message.what = 2;
				activity.handler.sendMessage(message);
			} else {
				message.what = 1;
				activity.handler.sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}
}
