/*
 * Keeps the content edit box within activity.maxTextLength characters and shows how many remain.
 * onTextChanged stores the new text first. afterTextChanged then writes the remaining count and,
 * if the stored text is too long, deletes the character just before the cursor and puts the cursor
 * back there.
 */
package com.zalrovio.frm.roadbook;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentLengthTextWatcher implements TextWatcher {

	final RoadBookActivity3 activity;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence temp;

	ContentLengthTextWatcher(RoadBookActivity3 roadBookActivity3) {
		activity = roadBookActivity3;
	}

	public final void afterTextChanged(Editable editable) {
		/** 输入完成后，计算剩余字数 */
		final int size = activity.maxTextLength - editable.length();
		activity.sizeText.setText(size + "");
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		/** 文字长度超过最大字数时删除光标前的字符 */
		if (temp.length() > activity.maxTextLength) {
			editable.delete(selectionStart - 1, selectionEnd);
			final int arg = selectionStart - 1;
			activity.contentEdit.setText(editable);
			activity.contentEdit.setSelection(arg);
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,int j, int k) {
	}

	/** 记录当前文字内容 */
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		temp = charsequence;
	}
}
