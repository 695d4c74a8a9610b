/*
 * Keeps the content field within maxExplainLength and shows how many characters remain.
 * onTextChanged stores the new text, and afterTextChanged then tests it against the limit.
 */
package com.zalrovio.frm.roadbook;

import android.text.Editable;
import android.text.TextWatcher;

final class MaxLengthTextWatcher2 implements TextWatcher {

	final EditRoadBookActivity activity;

	private CharSequence temp;

	private int editStart;

	private int editEnd;

	MaxLengthTextWatcher2(final EditRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(final Editable editable) {
		// 统计输入
		final int remindNumber = activity.maxExplainLength - editable.length();
		// For example, a limit of 100 with 98 characters entered shows 2.
		activity.sizeText.setText(remindNumber + "");
		editStart = activity.contentEdit.getSelectionStart();
		editEnd = activity.contentEdit.getSelectionEnd();

		// Over the limit, the character just before the cursor is deleted and the text is written
		// back to the field.
		if (temp.length() > activity.maxExplainLength) {
			editable.delete(editStart - 1, editEnd);
			final int tempSelection = editEnd;
			activity.contentEdit.setText(editable);
			activity.contentEdit.setSelection(tempSelection);
		}
	}

	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
		
	}

	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		temp = s;
	}

}
