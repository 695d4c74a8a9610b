/*
 * Text watcher on MyPhotoSend's content box that shows how many characters are left out of
 * maxLength and removes input past that limit.
 */
package com.zalrovio.frm.photo;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitWatcher implements TextWatcher {
	private int selectionEnd;
	private CharSequence lastText;
	private int selectionStart;
	final MyPhotoSend activity;

	LengthLimitWatcher(MyPhotoSend myPhotoSend) {
		this.activity = myPhotoSend;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Kept so afterTextChanged can check the newest text against the limit.
		this.lastText = s;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Example: with maxLength 100 and 103 characters, the counter first shows -3 before
		// trimming starts.
		int unCount = activity.maxLength - s.length();
		activity.sizeView.setText(unCount + "");
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();

		if (lastText.length() > activity.maxLength) {
			// Removes the character just before the cursor. setText then fires this watcher again
			// with the shorter text, so trimming repeats until the length fits.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}
}
