/*
 * Keeps the content box within activity.maxLength characters. onTextChanged stores the changed
 * text in lastText, and afterTextChanged shows the remaining count in sizeView. When lastText is
 * over the limit, afterTextChanged removes a character and puts the cursor back.
 */
package com.zalrovio.frm.roadbookdata;

import android.text.Editable;
import android.text.TextWatcher;

final class AddContentLimitWatcher implements TextWatcher {
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
	final AddRoadBookDataActivity activity;

	AddContentLimitWatcher(AddRoadBookDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// This is the remaining count: a maxLength of 200 with 150 characters typed shows 50.
		int nums = this.activity.maxLength - s.length();
		this.activity.sizeView.setText(nums + "");
		this.selectionStart = this.activity.contentEdit.getSelectionStart();
		this.selectionEnd = this.activity.contentEdit.getSelectionEnd();
		if (this.lastText.length() > this.activity.maxLength) {
			// Removes the character just before the cursor plus any selected text, so the
			// selection start must be at least 1.
			s.delete(this.selectionStart - 1, this.selectionEnd);
			int tempSelection = this.selectionEnd;
			this.activity.contentEdit.setText(s);
			this.activity.contentEdit.setSelection(tempSelection);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		this.lastText = s;
	}
}
